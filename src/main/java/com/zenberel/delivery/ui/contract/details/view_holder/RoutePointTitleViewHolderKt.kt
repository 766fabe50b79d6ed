/*
 * Registers, for the route list's adapter, a delegate that claims HeaderItem rows and inflates
 * RoutePointTitleBinding for each new holder.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RoutePointTitleBinding
import com.zenberel.delivery.ui.contract.details.items.HeaderItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Section title above a group of route points (completed, current, next).
 */
fun routePointTitleAdapterDelegate() = adapterDelegateViewBinding<HeaderItem, BaseListAdapter, RoutePointTitleBinding>(
    viewBinding = { layoutInflater, parent ->
        RoutePointTitleBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ -> item is HeaderItem },
    block = {
        bind {
            // Runs on every bind, so a recycled holder shows the new item's title.
            binding.titleView.text = item.title
        }
    }
)
