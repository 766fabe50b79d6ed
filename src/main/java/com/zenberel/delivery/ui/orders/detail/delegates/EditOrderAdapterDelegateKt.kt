package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import com.zenberel.delivery.binding.EditOrderViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.items.TitleItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun editOrderAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> {
    return DslViewBindingListAdapterDelegate<TitleItem, BaseListAdapter, EditOrderViewHolderBinding>(
        { inflater, parent ->
            EditOrderViewHolderBinding.inflate(inflater, parent, false)
        },
        { item, _, _ -> item is TitleItem },
        {
            // Set once per view holder, not in bind, because the listener reads the holder at
            // click time.
            binding.editButton.setOnClickListener(EditOrderClickListener(this))

            bind {
                binding.editButton.setContactInfo(item.title)
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}
