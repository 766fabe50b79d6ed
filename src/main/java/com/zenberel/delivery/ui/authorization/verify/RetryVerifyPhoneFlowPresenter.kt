/*
 * Drives the inner router of the retry flow. On first attach it makes the factory's option screen
 * the new root, passing the phone number, false, and itself as confirm listener. Accepting or
 * declining both exit that screen and then run the callback.
 */
package com.zenberel.delivery.ui.authorization.verify

import com.github.terrakok.cicerone.Router
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class RetryVerifyPhoneFlowPresenter(
    innerRouter: Router,
    private val phoneNumber: String,
    private val authorizationScreenFactory: DialogScreenFactory,
    private val callback: () -> Unit,
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), DialogScreenFactory.ConfirmListener {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.newRootScreen(authorizationScreenFactory.createOptionScreen(phoneNumber, false, this))
    }

    override fun onAccept() {
        innerRouter.exit()
        callback.invoke()
    }

    /**
     * Declining ends exactly like accepting, so the caller is notified either way.
     */
    override fun onDecline() {
        innerRouter.exit()
        callback.invoke()
    }
}
