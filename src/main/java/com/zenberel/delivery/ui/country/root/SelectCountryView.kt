/*
 * View contract for the root screen: with AddToEndSingle, Moxy replays only the latest
 * showSelectedCountry to a reattached view.
 */
package com.zenberel.delivery.ui.country.root

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.mibetec.base.model.country.Country

@AddToEndSingle
interface SelectCountryView : MvpView {
    fun showSelectedCountry(country: Country)
}
