/*
 * Shows an order row and reports taps on it: bind stores the item and sets the whole row as click
 * target, and onClick passes the stored item's id to the callback given at construction.
 */
package com.zenberel.delivery.ui.contract.manualassign.viewholders

import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.contract.manualassign.items.OrderItem
import kotlinx.android.synthetic.main.manual_assign_item_order.*
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide

class OrderViewHolder(parent: ViewGroup, private val callback: (Long) -> Unit)
    : BaseViewHolder<OrderItem>(parent, R.layout.manual_assign_item_order), View.OnClickListener {

    /**
     * Stays null until the first bind, so a tap before then calls nothing.
     */
    private var boundData: OrderItem? = null

    override fun bind(data: OrderItem) {
        boundData = data
        id.setHtmlTextOrHide(data.clientOrderId)
        address.text = data.address
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        boundData?.let { callback(it.id) }
    }
}
