/*
 * Declares the callbacks a presenter uses to drive an active-orders screen: button text, list or
 * map mode, messages, an empty state, order items, a countdown in seconds and an address.
 */
package com.zenberel.delivery.ui.orders.active

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface ActiveOrdersView  {

    fun showButtonText(buttonText: CharSequence)
    fun showListMode()
    fun showMapMode()

    fun showAlert(message: String)
    fun showToast(message: String)
    fun showErrorMessage(message: String)

    fun showEmptyState()
    fun showOrders(listItems: List<BaseListAdapter>)
    fun showTimer(secondsLeft: Long)
    fun showAddress(address: String)
}
