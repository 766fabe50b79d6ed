/*
 * Builds a RetryVerifyPhoneFlowPresenter from its fragment, using the router from the fragment's
 * cicerone and the fragment's phone number.
 */
package com.zenberel.delivery.ui.authorization.verify

import app.ui.FragmentRouting
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class RetryVerifyPhoneFlowPresenterProvider : FragmentRouting<RetryVerifyPhoneFlowFragment>() {
    fun buildPresenter(
        fragment: RetryVerifyPhoneFlowFragment,
        authorizationScreenFactory: DialogScreenFactory
    ): RetryVerifyPhoneFlowPresenter {
        val router = fragment.cicerone.router
        return RetryVerifyPhoneFlowPresenter(
            router,
            fragment.phoneNumber,
            authorizationScreenFactory,
            fragment.retainedValue ?: {}
        )
    }
}
