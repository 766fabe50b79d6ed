/*
 * Supplies the Moxy view state for the edit order presenter, creating a new EditOrderViewStateImpl
 * on each getViewState call.
 */
package ru.mibetec.ui.edit_order

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EditOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EditOrderViewStateImpl()
    }
}
