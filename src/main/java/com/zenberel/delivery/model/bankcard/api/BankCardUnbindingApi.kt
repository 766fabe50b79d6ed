package com.zenberel.delivery.model.bankcard.api

import io.reactivex.Single

import retrofit2.y.o

import ru.mibetec.base.model.network.response.ResponseContainer

interface BankCardUnbindingApi {

    /**
     * Sends no card identifier. The reply is only the generic ResponseContainer.
     */
    @o("disable-bank-card")
    fun unbindBankCard(): Single<ResponseContainer>
}
