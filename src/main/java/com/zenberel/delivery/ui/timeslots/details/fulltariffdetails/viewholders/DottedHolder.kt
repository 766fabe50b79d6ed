/*
 * Builds the list delegate for DottedItem. It inflates the view binding once per holder and fills
 * the sign and text views each time an item is bound.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.FullTariffDetailsDottedItemBinding
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items.DottedItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.setTextOrHide

fun dottedAdapterDelegate() = adapterDelegateViewBinding<DottedItem, BaseListAdapter, FullTariffDetailsDottedItemBinding>(
    { layoutInflater, parent ->
        FullTariffDetailsDottedItemBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Runs for every bound item, so a reused holder overwrites both views with the new item's
    // values.
    bind {
        binding.sign.text = item.sign
        binding.text.setTextOrHide(item.text)
        binding.text.enableLinkMovement()
    }
}
