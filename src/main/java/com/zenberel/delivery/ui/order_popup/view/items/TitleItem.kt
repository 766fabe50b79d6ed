/*
 * Holds one title string for the popup list; getItemCount returns a fixed resource id.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class TitleItem(
    val title: String
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.title_view_item
}
