package com.zenberel.delivery.ui.country

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new SelectCountryFlowViewState for each SelectCountryFlowPresenter.
 */
class `SelectCountryFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelectCountryFlowViewState()
}
