/*
 * Builds an AddZensaRoPresenter for a fragment. It walks up the fragment's parents until it finds
 * one whose presenter implements AddressSelectionCallbacks. That presenter becomes the callback
 * for the address the user chooses. The fragment's address and addressLocation, and the locator
 * from BaseLocator.getInstance(), are passed along with the callback. If no ancestor matches, the
 * call throws.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import androidx.fragment.app.Fragment
import app.zensaro.ZensaRoRepository
import app.di.locale.TranslationResolver
import app.feature.screen.GeocoderContract
import app.ui.FragmentRouting
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory.AddressSelectionCallbacks
import ru.mibetec.model.location.BaseLocator

class AddZensaRoPresenterFactory : FragmentRouting<AddZensaRoFragment>() {
    /**
     * Call this only while the fragment is nested in its parents, because the walk starts at
     * parentFragment. A top-level or detached fragment has no parent and goes straight to the
     * error below.
     */
    fun providePresenter(
        fragment: AddZensaRoFragment,
        addZensaRoProvider: ZensaRoRepository,
        geocoderProvider: GeocoderContract,
        resources: TranslationResolver
    ): AddZensaRoPresenter {
        val locator = BaseLocator.getInstance()
        // The address string is read once here, so later changes to the fragment's address do not
        // reach the presenter.
        val address: String = fragment.address
        val addressLocation = fragment.addressLocation

        // Ищем координатор среди родительских фрагментов
        var parent: Fragment? = fragment.parentFragment
        while (parent != null) {
            val parentMoxyFragment = (parent as? BaseMoxyFragment<*>)
            // The Moxy fragment's own presenter is tried first; the flow presenter is used only when
            // that is null.
            var onAddressChosenCallback: Any? = parentMoxyFragment?.presenter
            if (onAddressChosenCallback == null) {
                onAddressChosenCallback =
                    (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            }

            // The first matching ancestor wins, so the nearest coordinator is used even if a
            // fragment further up also implements the interface.
            if (onAddressChosenCallback is AddressSelectionCallbacks) {
                return AddZensaRoPresenter(
                    addZensaRoProvider,
                    geocoderProvider,
                    locator,
                    address,
                    addressLocation,
                    onAddressChosenCallback,
                    resources
                )
            }
            // A parent whose presenters are both null, or of some other type, is skipped and the
            // search climbs one level.
            parent = parent.parentFragment
        }
        // error() throws IllegalStateException, and the message names the fragment's class.
        error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
