package com.zenberel.delivery.ui.unauthorized

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new UnauthorizedFlowViewState for each UnauthorizedFlowPresenter.
 */
class `UnauthorizedFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = UnauthorizedFlowViewState()
}
