/*
 * Contract the bank presenter drives: bank list, edit-denied alert, current bank.
 */
package com.zenberel.delivery.ui.banks

import com.zenberel.delivery.model.banks.local.BankInfo2

interface BankSelectorView {

    fun showBanks(banks: List<BankInfo2>)

    fun showCannotChangeError()

    fun showSelectedBank(bank: BankInfo2?)
}
