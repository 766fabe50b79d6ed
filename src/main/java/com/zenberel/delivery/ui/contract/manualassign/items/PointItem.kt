/*
 * Route point row data: an address plus an optional client order id, with no numeric id.
 */
package com.zenberel.delivery.ui.contract.manualassign.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseItem

class PointItem(val address: String, val clientOrderId: String?) : BaseItem() {
    override fun getItemViewType() = R.id.manual_assign_point
}
