/*
 * Row model for one country: its flag drawable, display name, selection state and the underlying
 * Country.
 */
package com.zenberel.delivery.ui.country.list.items.country

import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter

class CountryItem(
    val iconResId: Int,
    val name: String,
    val selected: Boolean,
    val country: Country,
) : BaseListAdapter()
