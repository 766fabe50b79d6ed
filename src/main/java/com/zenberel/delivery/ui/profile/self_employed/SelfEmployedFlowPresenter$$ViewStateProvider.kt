package com.zenberel.delivery.ui.profile.self_employed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new SelfEmployedFlowViewState for each SelfEmployedFlowPresenter.
 */
class `SelfEmployedFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedFlowViewState()
}
