/*
 * Supplies Cicerone fragment screens for the country feature, and each screen builds a new
 * fragment only when Cicerone asks for it.
 */
package com.zenberel.delivery.ui.country

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.CountryScreenFactory
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment

class SelectCountryScreenFactory : CountryScreenFactory {
    override fun <C> createCountryListScreen(coordinator: C):
        Screen where C : BaseMoxyFlowPresenter<*>,
              C : CountryScreenFactory.CountryChangeListener {
        // The lambda runs on each navigation, so every list screen gets its own
        // SelectCountryFlowFragment.
        return FragmentScreen {
            SelectCountryFlowFragment.create()
        }
    }

    override fun <C> createCountryScreen(coordinator: C):
        Screen where C : BaseMoxyFlowPresenter<*>,
              C : CountryScreenFactory.CountryPresenterListener {
        // SelectCountryFlowPresenter calls this with itself as the argument to set the root of its
        // inner flow.
        return FragmentScreen {
            SelectCountryRootFragment.newInstance()
        }
    }

    override fun createCountryPickerScreen(initialCountry: Country, onCountrySelected: (Country) -> Unit): Screen {
        return FragmentScreen {
            // Both the starting country and the selection callback are passed straight to the list
            // fragment's newInstance.
            SelectCountryListFragment.newInstance(initialCountry, onCountrySelected)
        }
    }
}
