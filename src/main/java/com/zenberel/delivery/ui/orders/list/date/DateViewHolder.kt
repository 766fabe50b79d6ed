/*
 * Declares a view-binding adapter delegate that claims only DateViewItem entries of the shared
 * list and shows each one as a header row.
 */
package com.zenberel.delivery.ui.orders.list.date

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListDateViewHolderBinding
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun dateAdapterDelegate() =
    adapterDelegateViewBinding<DateViewItem, BaseListAdapter, OrdersListDateViewHolderBinding>(
        { layoutInflater, root ->
            OrdersListDateViewHolderBinding.inflate(layoutInflater, root, false)
        },
        { item, _, _ -> item is DateViewItem },
    ) {
        bind {
            // The string arrives already formatted by DateViewItem, so no date logic runs here.
            binding.dateTextView.text = item.date
        }
    }
