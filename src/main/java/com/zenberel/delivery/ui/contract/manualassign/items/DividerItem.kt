/*
 * List row with no data; its view type is the divider resource id.
 */
package com.zenberel.delivery.ui.contract.manualassign.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseItem

class DividerItem : BaseItem() {
    override fun getItemViewType() = R.id.manual_assign_divider
}
