/*
 * Builds an adapter delegate that inflates a route finish time row for each RouteFinishTimeItem in
 * a BaseListAdapter list, and on each bind copies the item's finish time into the row's text view.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteFinishTimeViewHolderBinding
import com.zenberel.delivery.ui.contract.details.items.RouteFinishTimeItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Adapter delegate for RouteFinishTimeItem
 */
fun finishingTimeAdapterDelegate() = adapterDelegateViewBinding<RouteFinishTimeItem, BaseListAdapter, RouteFinishTimeViewHolderBinding>(
    viewBinding = { layoutInflater, parent ->
        RouteFinishTimeViewHolderBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    },
    on = { item, _, _ -> item is RouteFinishTimeItem },
    block = {
        bind {
            // This runs on each bind, so a reused row shows the current item's time instead of the
            // one bound before.
            binding.routeEndTimeTextView.text = item.routeFinishTime
        }
    }
)
