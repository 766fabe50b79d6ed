/*
 * Handles clicks on the full details button by reading the tariff details of the item currently
 * bound to the holder and passing them to the supplied callback.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.OrderPriceViewHolder
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails

internal class FullDetailsClickListener(
    private val binding: AdapterDelegateViewBindingViewHolder<PriceHeaderViewItem, OrderPriceViewHolder>,
    private val onFullDetailsPressed: (TariffDetails) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fullTariffDetails = binding.item.fullTariffDetails
        // Throws IllegalStateException when the bound item has no details; the delegate ties this
        // button's visibility to hasFullTariffDetails.
        check(fullTariffDetails != null) { "should not be accessed with nullified details" }
        onFullDetailsPressed.invoke(fullTariffDetails)
    }
}
