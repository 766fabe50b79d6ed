/*
 * Holds a space value; getItemCount returns a fixed resource id for this item kind.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class SpaceItem(
    val space: Int
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.space_view_item
}
