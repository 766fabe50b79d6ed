/*
 * Supplies a SelectAddressEmptyView as the Moxy view state for SimpleSelectAddressFlowPresenter.
 */
package ru.mibetec.ui.address_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SimpleSelectAddressFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return SelectAddressEmptyView()
  }
}
