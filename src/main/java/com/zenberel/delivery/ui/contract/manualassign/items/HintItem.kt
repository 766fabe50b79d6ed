/*
 * List row carrying one hint string; its view type is the hint resource id.
 */
package com.zenberel.delivery.ui.contract.manualassign.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseItem

class HintItem(val hint: String) : BaseItem() {
    override fun getItemViewType() = R.id.manual_assign_hint
}
