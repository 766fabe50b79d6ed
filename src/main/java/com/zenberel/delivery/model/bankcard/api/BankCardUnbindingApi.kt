/*
 * Retrofit endpoint that POSTs to disable the bank card and replies with a generic response
 * container.
 */
package com.zenberel.delivery.model.bankcard.api

import io.reactivex.Single

import retrofit2.http.POST

import ru.mibetec.base.model.network.response.ResponseContainer

interface BankCardUnbindingApi {

    @POST("disable-bank-card")
    fun unbindBankCard(): Single<ResponseContainer>
}
