/*
 * Presenter that keeps the bank choice. The list comes from a network resource, the default comes
 * from the courier's withdrawalBankId, and an explicit selectBank overrides it. Attaching
 * refreshes the view, triggers a list update and listens for courier updates, and detaching
 * removes that listener.
 */
package com.zenberel.delivery.ui.banks

import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.banks.local.BankInfo2
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.observeOnMainMaybe

class BankSelectorPresenter(
    private val bankListNetworkResource: NetworkResource<List<BankInfo2>>,
    private val wrapper: CourierWrapper,
) : AttachablePresenter<BankSelectorView>() {

    private val bankList: List<BankInfo2>?
        get() = bankListNetworkResource.currentData

    var selectedBank: BankInfo2? = null
        get() {
            // Example: with no explicit pick and withdrawalBankId 7, the getter returns the loaded
            // bank with id 7, or null if the list is not loaded or lacks that id.
            return if (field != null) {
                field
            } else {
                bankList?.find { it.id == wrapper.model.withdrawalBankId }
            }
        }
        private set

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) {
            refreshView()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    override fun onViewAttached(view: BankSelectorView) {
        refreshView()

        bankListNetworkResource
            .updateIfNeeded()
            .observeOnMainMaybe()
            .subscribe { _ -> refreshView() }
            .addDisposable()

        wrapper.addOnUpdateListener(updateListener)
    }

    override fun onViewDetached() {
        // Removed so the wrapper no longer holds this presenter's listener once the view is gone.
        wrapper.removeOnUpdateListener(updateListener)
        super.onViewDetached()
    }

    private fun refreshView() {
        view?.showSelectedBank(selectedBank)
    }

    fun selectBank(bank: BankInfo2) {
        selectedBank = bank
        refreshView()
    }

    fun showBankSelector() {
        if (wrapper.model.isFieldEditable("bank_id")) {
            // Requires an attached view; a list that has not loaded yet shows as an empty dialog.
            view!!.showBanks(bankList ?: emptyList())
        } else {
            view!!.showCannotChangeError()
        }
    }
}
