/*
 * Inflates the divider row layout through BaseViewHolder; bind is empty because DividerItem
 * carries no data, so every divider row looks the same.
 */
package com.zenberel.delivery.ui.contract.manualassign.viewholders

import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.contract.manualassign.items.DividerItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class DividerViewHolder(parent: ViewGroup)
    : BaseViewHolder<DividerItem>(parent, R.layout.manual_assign_item_divider) {

    override fun bind(data: DividerItem) {
    }
}
