package com.zenberel.delivery.ui.authorization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new AuthorizationViewState for each AuthorizationFlowPresenter.
 */
class `AuthorizationFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AuthorizationViewState()
}
