/*
 * Drives the add-contract-point flow on an inner router. It starts with a map-mode address
 * selection screen; when an address is chosen it calls showMessage on the view state and moves to
 * the address screen for that address and location. It serves as the callback for both screens:
 * cancel and confirm step back, and close ends the whole chain only after loading has been
 * reported. When loading stops, the chain is finished three seconds later on the main scheduler.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import br.delivery.R

import app.di.locale.TranslationResolver
import app.core.RxSchedulers

import com.github.terrakok.cicerone.Router

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.utils.GeoLocation

class AddZensaRoFlowPresenter(
    innerRouter: Router,
    private val selectAddressScreenFactory: SelectAddressScreenFactoryContract,
    private val addZensaRoScreenFactory: AddressSelectionScreenFactory,
    private val resources: TranslationResolver
) :
    BaseMoxyFlowPresenter<AddZensaRoMessageView>(innerRouter),
    SelectAddressScreenFactoryContract.AddressSelectionListener,
    AddressSelectionScreenFactory.AddressSelectionCallbacks {

    /**
     * Set by onLoadingChanged; lets onClose end the whole flow.
     */
    private var finishPending: Boolean = false



    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // newRootScreen makes address selection the first screen of the inner stack, with this
        // presenter as its listener.
        innerRouter.newRootScreen(selectAddressScreenFactory.createWithPresenter(
            resources.getString(R.string.contract_add_address_selection_title),
            resources.getString(R.string.select_address_typing_hint),
            SelectAddressScreenFactoryContract.AddressSelectionMode.MAP,
            "",
            this))
    }

    override fun onCancel() {
        innerRouter.exit()
    }

    override fun onLoadingChanged(loading: Boolean) {
        finishPending = true
        if (!loading) {
            // Close the flow a few seconds after loading has finished
            val disposable = Completable.timer(3, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe {
                    innerRouter.finishChain()
                }

            // Handed to addUntilDetach from the base presenter, which keeps the timer
            // subscription.
            disposable.addUntilDetach()
        }
    }

    override fun onAddressSelected(address: String, location: GeoLocation?) {
        viewState.showMessage()
        innerRouter.navigateTo(addZensaRoScreenFactory.createAddressScreen(address, location, this))
    }

    override fun onConfirm() {
        innerRouter.exit()
    }

    override fun onClose() {
        if (finishPending) {
            innerRouter.finishChain()
        }
    }
}
