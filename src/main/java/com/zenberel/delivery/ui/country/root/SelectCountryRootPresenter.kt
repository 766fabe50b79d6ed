/*
 * Holds the proposed country, starting from the saved one or the default, and shows it when the
 * first view attaches. selectCountry opens a picker whose callback replaces the choice and redraws
 * the screen. confirmSelection records the choice in analytics, saves it through the provider and
 * hands it to the coordinator.
 */
package com.zenberel.delivery.ui.country.root

import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.CountryScreenFactory
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.CountryProperty

class SelectCountryRootPresenter(
    private val coordinator: CountryScreenFactory.CountryPresenterListener,
    private val router: Router,
    private val screenFactory: CountryScreenFactory,
    private val countryProvider: CountryProvider
) : BaseMoxyPresenter<SelectCountryView>() {

    /**
     * Evaluated once at construction, so later changes in the provider are not picked up.
     */
    private var selectedCountry = countryProvider.getCountry() ?: countryProvider.getDefaultCountry()

    private fun showCurrentCountry() {
        viewState.showSelectedCountry(selectedCountry)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showCurrentCountry()
    }

    fun confirmSelection() {
        Analytics.setUserProperty(CountryProperty(selectedCountry))
        countryProvider.setCountry(selectedCountry)
        coordinator.onCountrySelected(selectedCountry)
    }

    fun selectCountry() {
        router.navigateTo(
            screenFactory.createCountryPickerScreen(selectedCountry) {
                selectedCountry = it
                showCurrentCountry()
            }
        )
    }
}
