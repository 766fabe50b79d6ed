/*
 * Builds the list delegate that shows a fixed separator row for each EmptyItem, inflating the
 * separator binding and taking no other item type.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteDetailsItemSeparatorBinding
import com.zenberel.delivery.ui.contract.details.items.EmptyItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * No bind step is set, so every separator row shows only its inflated layout, with nothing drawn
 * from the item.
 */
public fun separatorAdapterDelegate() =
    adapterDelegateViewBinding<EmptyItem, BaseListAdapter, RouteDetailsItemSeparatorBinding>(
        viewBinding = { inflater, parent ->
            RouteDetailsItemSeparatorBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is EmptyItem
        },
        block = {
            // No op
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
