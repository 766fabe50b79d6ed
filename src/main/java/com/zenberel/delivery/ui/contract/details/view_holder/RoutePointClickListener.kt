/*
 * Forwards a click on a route point row to the given callback, passing the action of the item the
 * holder is showing.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.RoutePointBinding
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction
import com.zenberel.delivery.ui.contract.details.items.RouteStopItem

internal class RoutePointClickListener(
    private val onRoutePointClick: (RouteDetailsAction) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<RouteStopItem, RoutePointBinding>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The item is read at click time, so a reused holder reports the item it is bound to now.
        onRoutePointClick.invoke(holder.item.action)
    }
}
