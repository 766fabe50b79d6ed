/*
 * Declares three builders for country Screens. Two of them take a presenter that must also
 * implement CountryPresenterListener or CountryChangeListener, while the picker takes a plain
 * callback and needs no presenter.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

interface CountryScreenFactory {

    fun <C> createCountryScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                            C : CountryPresenterListener

    /**
     * The country list with initialCountry marked; the callback gets the country picked.
     */
    fun createCountryPickerScreen(initialCountry: Country, onCountrySelected: (Country) -> Unit): Screen


    /**
     * Unlike createCountryScreen, this one requires CountryChangeListener, which reports through
     * onCountryChanged.
     */
    fun <C> createCountryListScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
            C : CountryChangeListener


    interface CountryPresenterListener {
        fun onCountrySelected(country: Country)
    }

    interface CountryChangeListener {
        fun onCountryChanged(country: Country)
    }
}
