package com.zenberel.delivery.ui.waiting_page

import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

/**
 * Factory for the presenter from the [WaitingPageFragment]
 */
class WaitingPagePresenterFactory : FragmentResourcesProvider<WaitingPageFragment>() {

    /**
     * Creates the presenter from the [WaitingPageFragment]
     */
    fun createPresenter(
            manager: AuthorizationManager,
            provider: WaitingPageManager
    ): WaitingPagePresenter {
        // Requires a logged-in courier: the !! throws NullPointerException when the authorization
        // manager holds none.
        val courier = manager.courier!!
        return WaitingPagePresenter(provider, courier)
    }
}
