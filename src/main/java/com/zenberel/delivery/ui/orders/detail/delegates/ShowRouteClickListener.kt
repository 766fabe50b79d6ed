/*
 * Click handler for the show-route row that passes a ShowRouteClickAction to
 * ContextGuard.runIfInstance, together with the holder's context and the AbstractOrderActivity
 * class.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.ShowRouteBinding
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.EmptyItem
import com.zenberel.utils.ContextGuard

internal class ShowRouteClickListener(private val holder: AdapterDelegateViewBindingViewHolder<EmptyItem, ShowRouteBinding>) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each click builds a fresh action around the same holder.
        ContextGuard.runIfInstance(holder.context, AbstractOrderActivity::class.java, ShowRouteClickAction(holder))
    }
}
