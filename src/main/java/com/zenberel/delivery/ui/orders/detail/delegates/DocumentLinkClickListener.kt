/*
 * Click listener for the payment options button. It opens the bound item's payInstructionsLink
 * through openExternalUrl on the holder's context.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.OrderInformationCommissionBinding
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import ru.mibetec.base.utils.openExternalUrl

internal class DocumentLinkClickListener(private val holder: AdapterDelegateViewBindingViewHolder<CommissionViewItem, OrderInformationCommissionBinding>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The link is read at click time from the current item. A null link makes the click do
        // nothing, although the button is shown only when the link is non-null.
        holder.item.payInstructionsLink?.let {
            holder.context.openExternalUrl(
                it
            )
        }
    }
}
