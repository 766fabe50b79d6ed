package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name
open class `AddZensaRoFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new view state, so presenters never share one.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return AddZensaRoKeyboardViewState()
    }
}
