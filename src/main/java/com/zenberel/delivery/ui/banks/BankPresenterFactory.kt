/*
 * Builds a BankSelectorPresenter from the repository's bank list resource and the signed-in
 * courier.
 */
package com.zenberel.delivery.ui.banks

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.bank2.BankRepository

class BankPresenterFactory {
    fun createPresenter(
        bankProviderContract: BankRepository,
        manager: AuthorizationManager,
    ): BankSelectorPresenter {
        // Throws if manager.courier is null.
        return BankSelectorPresenter(bankProviderContract.banks, manager.courier!!)
    }
}
