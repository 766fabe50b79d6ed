/*
 * Builds the list presenter from the fragment's stored initial country and its retained selection
 * callback.
 */
package com.zenberel.delivery.ui.country.list

import app.ui.FragmentRouting
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.CountryProvider

class SelectCountryListPresenterProvider :
    FragmentRouting<SelectCountryListFragment>() {

    fun createPresenter(
        fragment: SelectCountryListFragment,
        router: Router,
        countryProvider: CountryProvider
    ): SelectCountryListPresenter {
        return SelectCountryListPresenter(
            router,
            fragment.initialCountry,
            fragment.retainedValue!!,
            countryProvider
        )
    }
}
