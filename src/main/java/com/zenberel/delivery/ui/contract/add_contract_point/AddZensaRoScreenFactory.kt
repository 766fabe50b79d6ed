/*
 * Builds the navigation screen for adding a point. It is a dialog flow whose content is the
 * add-point fragment for the given address and optional location, with a second callback that
 * calls the coordinator's onClose.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.base.DialogScreen
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.utils.GeoLocation

class AddZensaRoScreenFactory : AddressSelectionScreenFactory {
    override fun <C> createAddressScreen(
        address: String,
        addressLocation: GeoLocation?,
        coordinator: C
    ): Screen where C : BaseMoxyFlowPresenter<*>, C : AddressSelectionScreenFactory.AddressSelectionCallbacks {
        // The fragment lambda runs each time the screen is created, so every creation gets a new
        // fragment.
        return DialogScreen.trivialFlow({
             FragmentScreen { AddZensaRoFragment.newInstance(address, addressLocation) }
        }, {
            coordinator.onClose()
        })
    }
}
