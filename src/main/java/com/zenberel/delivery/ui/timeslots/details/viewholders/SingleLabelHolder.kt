/*
 * Builds the adapter delegate for icon rows with one plain label. It inflates the single-label
 * layout and, on each bind, sets the item's drawable resource and main text.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.TimeslotsDetailsLabelSingleViewHolder
import com.zenberel.delivery.ui.timeslots.details.v.IconLabelItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun singleLabelAdapterDelegate() = adapterDelegateViewBinding<IconLabelItem, BaseListAdapter, TimeslotsDetailsLabelSingleViewHolder>(
    viewBinding = { inflater, parent -> TimeslotsDetailsLabelSingleViewHolder.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is IconLabelItem },
    block = {
        bind {
            // Both views are set on every bind, so a recycled row shows only the current
            // IconLabelItem.
            binding.iconView.setImageResource(item.iconResId)
            binding.mainView.text = item.main
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) }
)
