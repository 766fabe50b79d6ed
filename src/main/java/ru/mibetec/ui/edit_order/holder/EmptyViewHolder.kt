/*
 * Footer row for the address list: the adapter inflates it from the footer layout, and it has
 * nothing to bind.
 */
package ru.mibetec.ui.edit_order.holder

import android.view.View
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.ui.edit_order.address_items.AddressFooterItem

class EmptyViewHolder(
    override val containerView: View
) : BaseViewHolder<AddressFooterItem>(containerView) {

    override fun bind(data: AddressFooterItem) {}
}
