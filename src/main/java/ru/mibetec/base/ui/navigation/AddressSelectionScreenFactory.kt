/*
 * Declares how an address-picking Screen is built from an address string, an optional GeoLocation
 * and a presenter that also takes loading, confirm and close callbacks.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.GeoLocation

interface AddressSelectionScreenFactory {

    fun <C> createAddressScreen(address: String, location: GeoLocation?, presenter: C)
            : Screen where C : BaseMoxyFlowPresenter<*>,
                           C : AddressSelectionCallbacks

    interface AddressSelectionCallbacks {
        fun onLoadingChanged(isLoading: Boolean)
        fun onConfirm()
        fun onClose()
    }

}
