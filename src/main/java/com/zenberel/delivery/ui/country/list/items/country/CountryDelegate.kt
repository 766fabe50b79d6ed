/*
 * Builds the adapter delegate that renders CountryItem rows in a list of BaseListAdapter entries.
 * It inflates the row binding and claims only CountryItem entries. It sets one row-wide click
 * listener per view holder that reports the tapped item to the callback. On each bind it shows the
 * flag, the name and a check mark on the selected entry.
 */
package com.zenberel.delivery.ui.country.list.items.country

import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.CountryViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun countryDelegate(
    onCountryClicked: ((item: CountryItem) -> Unit),
): AdapterDelegate<List<BaseListAdapter>> = adapterDelegateViewBinding<CountryItem, BaseListAdapter, CountryViewHolderBinding>(
    { inflater, viewGroup -> CountryViewHolderBinding.inflate(inflater, viewGroup, false) },
    { item, _, _ -> item is CountryItem },
    block = {
        binding.container.setOnClickListener(
            OnCountryClickListener(
                onCountryClicked,
                this
            )
        )
        bind {
            binding.flagView.setImageResource(item.iconResId)
            binding.localNameView.text = item.name
            // GONE rather than INVISIBLE, so unselected rows keep no space for the check mark.
            binding.checkImageView.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
