/*
 * Flow presenter that, on first attach, opens the country screen as its inner root with itself as
 * the listener, then forwards each chosen country to the coordinator given at construction.
 */
package com.zenberel.delivery.ui.country

import com.github.terrakok.cicerone.Router
import moxy.MvpView
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.CountryScreenFactory

class SelectCountryFlowPresenter(
    innerRouter: Router,
    private val screenFactory: CountryScreenFactory,
    private val coordinator: CountryScreenFactory.CountryChangeListener
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), CountryScreenFactory.CountryPresenterListener {

    override fun onCountrySelected(country: Country) {
        coordinator.onCountryChanged(country)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // newRootScreen clears the inner stack; doing it only on first attach keeps the flow from
        // being reset when the view re-attaches.
        innerRouter.newRootScreen(screenFactory.createCountryScreen(this))
    }
}
