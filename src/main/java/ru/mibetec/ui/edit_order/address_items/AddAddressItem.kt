/*
 * Adapter subclass whose getItemCount returns the generated addAddressItem resource id.
 */
package ru.mibetec.ui.edit_order.address_items

import ru.mibetec.base.ui.adapter.BaseListAdapter
import br.delivery.R.id as EditOrderIds

class AddAddressItem : BaseListAdapter() {
    override fun getItemCount(): Int = EditOrderIds.addAddressItem
}
