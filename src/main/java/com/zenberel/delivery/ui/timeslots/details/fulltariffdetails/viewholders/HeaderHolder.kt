/*
 * Builds the list delegate for HeaderItem. It inflates the header layout once per holder and
 * writes the item's title on each bind.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.FullTariffDetailsHeaderItemBinding
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items.HeaderItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The first lambda creates the binding; the second lambda configures how an item is bound to it.
 */
fun headerDelegateAdapter() = adapterDelegateViewBinding<HeaderItem, BaseListAdapter, FullTariffDetailsHeaderItemBinding>(
    { layoutInflater, parent ->
        FullTariffDetailsHeaderItemBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Runs each time an item is bound, so a reused holder shows the new title.
    bind {
        binding.headerText.text = item.title
    }
}
