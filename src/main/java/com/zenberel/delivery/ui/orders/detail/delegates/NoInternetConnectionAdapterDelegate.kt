/*
 * Builds the adapter delegate for NoInternetConnectionItem rows in a BaseListAdapter. It inflates
 * the no-connection layout and fills its two text views on each bind.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.NoInternetConnectionBinding
import com.zenberel.delivery.ui.orders.detail.items.NoInternetConnectionItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun noInternetConnectionAdapterDelegate() =
    adapterDelegateViewBinding<NoInternetConnectionItem, BaseListAdapter, NoInternetConnectionBinding>(
        { inflater, parent -> NoInternetConnectionBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // Both views are refilled on every bind, so a recycled row never keeps text from the
            // previous item.
            binding.titleView.setText(item.title)
            binding.subtitleView.setText(item.subtitle)
        }
    }
