/*
 * Retrofit endpoint that POSTs with no body and returns the card-binding page addresses.
 */
package com.zenberel.delivery.model.bankcard.api

import io.reactivex.Single

import retrofit2.http.POST

interface BankCardBindingApi {
    @POST("request-bank-card-binding")
    fun requestBankCardBindingPage(): Single<BankCardBindingPageDto>
}
