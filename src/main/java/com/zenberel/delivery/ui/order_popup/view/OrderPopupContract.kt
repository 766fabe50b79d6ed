/*
 * Defines the view side of the order popup that a presenter drives, switching between an item list
 * and a dialog and exposing the root view as systemView.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.view.View
import com.zenberel.delivery.ui.order_popup.view.items.ActionButtonsItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

interface OrderPopupContract {
    val systemView: View
    fun showItems(items: List<BaseListAdapter>)
    fun showDialog(dialog: OrderPopupDialog)
    fun openOrder(order: Order)
    fun vibrate()
    fun updateItem(item: ActionButtonsItem)
}
