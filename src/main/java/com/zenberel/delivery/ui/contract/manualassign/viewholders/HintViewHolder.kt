/*
 * Inflates the hint row layout and, on each bind, copies HintItem.hint into the hintText view
 * reached through the Kotlin synthetic import.
 */
package com.zenberel.delivery.ui.contract.manualassign.viewholders

import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.contract.manualassign.items.HintItem
import kotlinx.android.synthetic.main.manual_assign_item_hint.*
import ru.mibetec.base.ui.adapter.BaseViewHolder

class HintViewHolder(parent: ViewGroup)
    : BaseViewHolder<HintItem>(parent, R.layout.manual_assign_item_hint) {

    override fun bind(data: HintItem) {
        hintText.text = data.hint
    }
}
