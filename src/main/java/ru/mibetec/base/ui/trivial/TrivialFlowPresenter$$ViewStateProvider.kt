package ru.mibetec.base.ui.trivial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.ui.address_selection.SelectAddressEmptyView

/**
 * Gives Moxy a new SelectAddressEmptyView for each TrivialFlowPresenter.
 */
class `TrivialFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelectAddressEmptyView()
}
