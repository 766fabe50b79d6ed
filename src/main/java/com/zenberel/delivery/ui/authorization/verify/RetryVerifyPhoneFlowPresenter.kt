package com.zenberel.delivery.ui.authorization.verify

import e.a.b.a.m
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class RetryVerifyPhoneFlowPresenter(
    innerRouter: m,
    private val phoneNumber: String,
    private val authorizationScreenFactory: DialogScreenFactory,
    private val callback: () -> Unit,
) : BaseMoxyFlowPresenter(innerRouter), DialogScreenFactory.ConfirmListener {
    /**
     * Runs once per presenter and opens the option screen with this presenter as its confirm
     * listener.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.g(authorizationScreenFactory.createOptionScreen(phoneNumber, false, this))
    }

    /**
     * Accept and decline run the same steps, so the callback fires whichever the user picks.
     */
    override fun onAccept() {
        innerRouter.c()
        callback.invoke()
    }

    override fun onDecline() {
        innerRouter.c()
        callback.invoke()
    }
}
