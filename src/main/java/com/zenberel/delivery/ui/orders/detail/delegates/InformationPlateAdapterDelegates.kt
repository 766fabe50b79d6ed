/*
 * Builds an adapter delegate that shows a DetailsTextItem as a plate, copying its title and value
 * into two text views.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteInformationPlateViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.items.DetailsTextItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun informationPlateAdapterDelegates() =
    adapterDelegateViewBinding<DetailsTextItem, BaseListAdapter, RouteInformationPlateViewHolderBinding>({ inflater, container ->
        RouteInformationPlateViewHolderBinding.inflate(inflater, container, false)
    }) {
        // Both texts are assigned on every bind, so a recycled view never keeps the previous
        // item's text.
        bind {
            binding.titleTextView.text = item.title
            binding.textTextView.text = item.value
        }
    }
