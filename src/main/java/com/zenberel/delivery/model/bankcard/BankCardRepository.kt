/*
 * Bank card operations: fetch the page used to bind a card, or unbind a card.
 */
package com.zenberel.delivery.model.bankcard

import com.zenberel.delivery.model.bankcard.binding.BankCardBindingPage
import io.reactivex.Completable
import io.reactivex.Single

interface BankCardRepository {
    fun requestBankCardBindingPage(): Single<BankCardBindingPage>
    fun unbindBankCard(): Completable
}
