/*
 * Order row data: clientOrderId may be null, and id is the value OrderViewHolder passes to its
 * click callback.
 */
package com.zenberel.delivery.ui.contract.manualassign.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseItem

class OrderItem(val clientOrderId: String?, val address: String, val id: Long) : BaseItem() {
    override fun getItemViewType() = R.id.manual_assign_order
}
