package com.zenberel.delivery.ui.contract.add_contract_point

import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract

class AddZensaRoFlowPresenterFactory : FragmentRouting<AddZensaRoFlowFragment>() {
    fun createPresenter(
        fragment: AddZensaRoFlowFragment,
        selectAddressScreenFactory: SelectAddressScreenFactoryContract,
        addZensaRoScreenFactory: AddressSelectionScreenFactory,
        resources: TranslationResolver
    ): AddZensaRoFlowPresenter {
        // The router comes from the flow fragment's own cicerone and is cast to Router, so the
        // flow navigates in that fragment.
        return AddZensaRoFlowPresenter(
            (fragment.cicerone.router as Router), selectAddressScreenFactory,
            addZensaRoScreenFactory, resources
        )
    }
}
