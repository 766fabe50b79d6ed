/*
 * Runnable that shows the edit-order dialog. EditOrderClickListener passes it to ContextGuard
 * together with the holder's context.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.EditOrderViewHolderBinding
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.TitleItem

internal class EditOrderActionRunnable(
    private val holder: AdapterDelegateViewBindingViewHolder<TitleItem, EditOrderViewHolderBinding>
) : Runnable {
    /**
     * The unchecked cast throws ClassCastException when the holder's context is not an
     * AbstractOrderActivity.
     */
    override fun run() {
        (holder.context as AbstractOrderActivity).showEditOrderDialog()
    }
}
