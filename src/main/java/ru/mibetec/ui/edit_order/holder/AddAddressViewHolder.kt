/*
 * Row for adding an address: a click anywhere on the row calls onAddAddressClicked, and bind sets
 * nothing because init attaches the listener once.
 */
package ru.mibetec.ui.edit_order.holder

import android.view.View
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.ui.edit_order.address_items.AddAddressItem

class AddAddressViewHolder(
    override val containerView: View,
    private val onAddAddressClicked: () -> Unit,
) : BaseViewHolder<AddAddressItem>(containerView) {

    init {
        containerView.setOnClickListener { onAddAddressClicked() }
    }

    override fun bind(data: AddAddressItem) {}

}
