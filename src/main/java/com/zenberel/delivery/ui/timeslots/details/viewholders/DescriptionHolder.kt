/*
 * Builds the adapter delegate that inflates the description row layout. On each bind, it copies
 * the item's description string, unchanged, into the row's main text view.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.TimeslotsDetailsDescriptionViewHolder
import com.zenberel.delivery.ui.timeslots.details.v.DescriptionItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The on predicate routes only DescriptionItem entries of a mixed BaseListAdapter list to this
 * delegate.
 */
fun descriptionAdapterDelegate() = adapterDelegateViewBinding<DescriptionItem, BaseListAdapter, TimeslotsDetailsDescriptionViewHolder>(
    viewBinding = { inflater, parent -> TimeslotsDetailsDescriptionViewHolder.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is DescriptionItem },
    block = {
        bind {
            binding.mainView.text = item.description
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) }
)
