/*
 * Builds the adapter delegate for TitleItem entries, using EditOrderViewHolderBinding. The click
 * listener is attached once, when the holder is created, because it reads the holder rather than a
 * captured item. Each bind only hands the item's title to the edit button.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.EditOrderViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.items.TitleItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createEditOrderAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> {
    return adapterDelegateViewBinding<TitleItem, BaseListAdapter, EditOrderViewHolderBinding>(
        { inflater, parent ->
            EditOrderViewHolderBinding.inflate(inflater, parent, false)
        },
        { item, _, _ -> item is TitleItem },
        block = {
            binding.editButton.setOnClickListener(EditOrderClickListener(this))

            bind {
                // This runs on every bind, so a recycled holder shows the newly bound item's title
                // instead of the previous one.
                binding.editButton.setContactInfo(item.title)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
