/*
 * Builds an adapter delegate that inflates the icon-text row for TextIconItem entries and passes
 * the icon resource and text to the root view on each bind.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressIconTextBinding
import com.zenberel.delivery.ui.orders.detail.items.v.TextIconItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createIconTextAdapterDelegate() =
    adapterDelegateViewBinding<TextIconItem, BaseListAdapter, ItemOrderDetailsAddressIconTextBinding>(
        { inflater, parent ->
            ItemOrderDetailsAddressIconTextBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {
        bind {
            binding.root.set(item.iconResId, item.text)
            // Activated state and tag are set on every bind, so a recycled view does not keep the
            // values of its previous item.
            binding.root.isActivated = item.activated
            binding.root.tag = item.tag
        }
    }
