/*
 * Forwards a tap on a country row to the callback, reading the holder's item at click time, so a
 * recycled holder reports the row it is bound to now.
 */
package com.zenberel.delivery.ui.country.list.items.country

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.CountryViewHolderBinding

internal class OnCountryClickListener(
    private val onCountryClicked: ((item: CountryItem) -> Unit),
    private val holder: AdapterDelegateViewBindingViewHolder<CountryItem, CountryViewHolderBinding>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onCountryClicked(holder.item)
    }
}
