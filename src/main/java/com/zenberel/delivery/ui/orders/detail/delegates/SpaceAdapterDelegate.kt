/*
 * Builds the adapter delegate for SpaceItem rows: an inflated spacer whose minimum height follows
 * the item's heightDp, giving gaps of adjustable height in the list.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersDetailsSpaceViewHolder
import com.zenberel.delivery.ui.orders.detail.items.SpaceItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.viewHolderDpToPxInt

fun spaceAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> =
    adapterDelegateViewBinding<SpaceItem, BaseListAdapter, OrdersDetailsSpaceViewHolder>(
        viewBinding = { inflater, parent ->
            OrdersDetailsSpaceViewHolder.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is SpaceItem
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        },
        block = {
            bind {
                // This sits inside bind, so it runs again whenever a recycled holder gets a new
                // SpaceItem; heightDp goes through viewHolderDpToPxInt because minimumHeight is
                // set in pixels.
                binding.root.minimumHeight = viewHolderDpToPxInt(item.heightDp)
            }
        }
    )
