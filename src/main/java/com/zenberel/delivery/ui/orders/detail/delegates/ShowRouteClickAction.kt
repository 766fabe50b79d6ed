/*
 * Run step of the show-route row: it asks the hosting AbstractOrderActivity to show the order on
 * the map.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.ShowRouteBinding
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.EmptyItem

internal class ShowRouteClickAction(private val holder: AdapterDelegateViewBindingViewHolder<EmptyItem, ShowRouteBinding>) : Runnable {

    override fun run() {
        // The holder's context must be an AbstractOrderActivity, or this cast throws
        // ClassCastException.
        val orderActivity = holder.context as AbstractOrderActivity
        orderActivity.showOrderOnMap()
    }
}
