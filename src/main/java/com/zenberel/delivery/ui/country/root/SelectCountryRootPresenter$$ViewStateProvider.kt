package com.zenberel.delivery.ui.country.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new SelectCountryRootViewState for each SelectCountryRootPresenter.
 */
class `SelectCountryRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelectCountryRootViewState()
}
