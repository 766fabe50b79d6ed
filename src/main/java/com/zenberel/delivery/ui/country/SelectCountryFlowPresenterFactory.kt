/*
 * Builds the flow presenter by walking up the fragment's parents until one has a presenter
 * implementing CountryChangeListener. That presenter becomes the coordinator, while the flow
 * fragment's own cicerone router drives the inner navigation.
 */
package com.zenberel.delivery.ui.country

import app.ui.FragmentRouting
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.CountryScreenFactory

class SelectCountryFlowPresenterFactory : FragmentRouting<SelectCountryFlowFragment>() {

    fun createPresenter(
        fragment: SelectCountryFlowFragment,
        screenFactory: CountryScreenFactory
    ): SelectCountryFlowPresenter {
        val router = fragment.cicerone.router

        // Find the parent fragment that handles the result
        var parent = fragment.parentFragment
        while (parent != null) {
            // Only BaseMoxyFragment and BaseMoxyBottomPanelFlowFragment parents can match; any
            // other parent yields null and the walk moves on.
            val coordinator = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            when (coordinator) {
                is CountryScreenFactory.CountryChangeListener -> {
                    return SelectCountryFlowPresenter(router, screenFactory, coordinator)
                }
            }
            parent = parent.parentFragment
        }
        // Reached when no ancestor qualifies, including when the fragment has no parent at all.
        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
