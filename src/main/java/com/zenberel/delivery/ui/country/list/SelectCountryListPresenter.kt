/*
 * Turns the available countries into list items and handles a pick. On a pick it records an
 * analytics property, passes the country to the callback and leaves the screen. The list is built
 * once when the first view attaches and is then replayed by Moxy's view state.
 */
package com.zenberel.delivery.ui.country.list

import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.CountryProperty
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import com.zenberel.delivery.ui.country.root.getFlagResId

class SelectCountryListPresenter(
    private val router: Router,
    val initialCountry: Country,
    private val onCountrySelected: (Country) -> Unit,
    private val countryProvider: CountryProvider
) : BaseMoxyPresenter<SelectCountryListView>() {

    /**
     * Computed once at construction; only countries whose isGlobalAppAvailable flag is true are
     * shown.
     */
    private val countries = Country.values().filter { it.isGlobalAppAvailable }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // onFirstViewAttach runs once per presenter, so views attached later receive the list from
        // the view state instead of a rebuild.
        viewState.showCountries(buildCountryItems())
    }

    private fun buildCountryItems(): List<CountryItem> {
        // Sorted by English name even though rows display countryNameLocal, so the visible order
        // may not look alphabetical in the local language.
        return countries.sortedWith(CountryNameComparator()).map {
            CountryItem(getFlagResId(it), it.countryNameLocal, it == initialCountry, it)
        }
    }

    fun onCountryClicked(item: CountryItem) {
        Analytics.setUserProperty(CountryProperty(item.country))
        onCountrySelected.invoke(item.country)
        // The callback runs before router.exit(), so the caller already has the country when this
        // screen closes.
        router.exit()
    }

    class CountryNameComparator : Comparator<Country> {
        override fun compare(first: Country, next: Country): Int {
            return compareValues(first.countryNameEnglish, next.countryNameEnglish)
        }
    }
}
