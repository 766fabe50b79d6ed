/*
 * Builds the presenter for the add-point flow fragment. It combines that fragment's router with
 * the address-selection factory, the add-point screen factory and the translation resolver that
 * the caller passes in.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract

class AddZensaRoFlowPresenterFactory : FragmentRouting<AddZensaRoFlowFragment>() {
    /**
     * Each call creates a new presenter, and nothing is cached here.
     */
    fun createPresenter(
        fragment: AddZensaRoFlowFragment,
        selectAddressScreenFactory: SelectAddressScreenFactoryContract,
        addZensaRoScreenFactory: AddressSelectionScreenFactory,
        resources: TranslationResolver
    ): AddZensaRoFlowPresenter {
        // The router comes from the flow fragment's own cicerone, so the flow navigates in that
        // fragment.
        return AddZensaRoFlowPresenter(
            fragment.cicerone.router, selectAddressScreenFactory,
            addZensaRoScreenFactory, resources
        )
    }
}
