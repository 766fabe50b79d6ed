/*
 * Shows a numbered route point whose number comes from the adapter position rather than from
 * PointItem.
 */
package com.zenberel.delivery.ui.contract.manualassign.viewholders

import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.contract.manualassign.items.PointItem
import kotlinx.android.synthetic.main.manual_assign_item_point.*
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide

class PointViewHolder(parent: ViewGroup)
    : BaseViewHolder<PointItem>(parent, R.layout.manual_assign_item_point) {

    override fun bind(data: PointItem) {
        // Position is zero-based, so the first row shows 1; it is read only at bind time.
        pointNumber.text = (adapterPosition + 1).toString()
        address.text = data.address
        id.setHtmlTextOrHide(data.clientOrderId)
    }
}
