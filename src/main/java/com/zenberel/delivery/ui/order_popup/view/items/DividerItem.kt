/*
 * Holds a divider color; getItemCount returns a fixed resource id for this item kind.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class DividerItem(
    val color: Int
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.divider_view_item
}
