/*
 * Click listener for the edit button. It hands the holder's context, the AbstractOrderActivity
 * class and a new EditOrderActionRunnable to ContextGuard.runIfInstance.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.EditOrderViewHolderBinding
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.TitleItem
import com.zenberel.utils.ContextGuard

internal class EditOrderClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<TitleItem, EditOrderViewHolderBinding>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The class passed here must stay the same as the type EditOrderActionRunnable casts the
        // context to.
        ContextGuard.runIfInstance(
            holder.context,
            AbstractOrderActivity::class.java,
            EditOrderActionRunnable(holder)
        )
    }
}
