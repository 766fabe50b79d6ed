/*
 * Builds the root presenter by finding a coordinator among the fragment's ancestors. It follows
 * parentFragment links upward and asks each parent for its presenter. It uses the nearest
 * presenter that implements CountryPresenterListener. If it reaches the top without finding one,
 * error throws IllegalStateException.
 */
package com.zenberel.delivery.ui.country.root

import com.github.terrakok.cicerone.Router
import app.ui.FragmentRouting
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.CountryScreenFactory

class SelectCountryRootPresenterProvider : FragmentRouting<SelectCountryRootFragment>() {

    fun providePresenter(
        fragment: SelectCountryRootFragment,
        router: Router,
        screenFactory: CountryScreenFactory,
        countryProvider: CountryProvider
    ): SelectCountryRootPresenter {
        var parent = fragment.parentFragment

        // Walk up the fragment hierarchy until a presenter acting as coordinator is found
        while (parent != null) {
            // Both fragment base types are checked because they expose their presenter
            // differently: one through createPresenter, the other through the presenter property.
            val presenter = (parent as? BaseMoxyFragment<*>)?.createPresenter()
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (presenter is CountryScreenFactory.CountryPresenterListener) {
                return SelectCountryRootPresenter(
                    coordinator = presenter,
                    router = router,
                    screenFactory = screenFactory,
                    countryProvider = countryProvider
                )
            }
            parent = parent.parentFragment
        }
        error("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
