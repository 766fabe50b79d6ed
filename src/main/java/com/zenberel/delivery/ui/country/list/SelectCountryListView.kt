package com.zenberel.delivery.ui.country.list

import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * Moxy keeps only the latest showCountries call and replays it to each newly attached view.
 */
@AddToEndSingle
interface SelectCountryListView : MvpView {

    fun showCountries(countries: List<CountryItem>)

}
