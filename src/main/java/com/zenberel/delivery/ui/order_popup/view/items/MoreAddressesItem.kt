/*
 * Holds a private start and end index; as data-class properties they still take part in equals and
 * hashCode.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class MoreAddressesItem(
    private val startIndex: Int,
    private val endIndex: Int
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.more_addresses_view_item
}
