/*
 * Declares two ways to open address selection. One reports through a presenter implementing
 * AddressSelectionListener, which also hears onCancel. The other reports through a plain callback
 * that gets the address and an optional GeoLocation.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.GeoLocation

interface SelectAddressScreenFactoryContract {
    fun <C> createWithPresenter(title: String, emptyQueryHint: String, initialSelectionMode: AddressSelectionMode, initialAddress: String, coordinator: C): Screen
            where C : BaseMoxyFlowPresenter<*>,
                  C : AddressSelectionListener

    fun createWithCallback(title: String, subtitle: String, mode: AddressSelectionMode, address: String, onAddressSelected: (String, GeoLocation?) -> Unit): Screen

    interface AddressSelectionListener {
        fun onCancel()
        fun onAddressSelected(address: String, location: GeoLocation?)
    }

    /**
     * Passed as initialSelectionMode or mode to the two builders.
     */
    enum class AddressSelectionMode {
        MAP,
        TEXT_SEARCH
    }
}
