/*
 * Builds the list delegate for IntervalItem rows. It inflates the rules binding, takes only
 * IntervalItem entries, and on each bind copies the item's interval and slot duration strings into
 * their two text views, with no other formatting or state.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteRulesBinding
import com.zenberel.delivery.ui.contract.details.items.IntervalItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun rulesAdapterDelegate() =
    adapterDelegateViewBinding<IntervalItem, BaseListAdapter, RouteRulesBinding>(
        viewBinding = { inflater, parent ->
            RouteRulesBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is IntervalItem
        },
        block = {
            bind {
                // Both values are shown as given, so any formatting must already be done in
                // IntervalItem.
                binding.timeIntervalView.text = item.interval
                binding.slotDurationView.text = item.duration
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
