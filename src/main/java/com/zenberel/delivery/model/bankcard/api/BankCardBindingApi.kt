package com.zenberel.delivery.model.bankcard.api

import io.reactivex.Single

import retrofit2.y.o

interface BankCardBindingApi {
    /**
     * Takes no arguments. The response maps straight into BankCardBindingPageDto.
     */
    @o("request-bank-card-binding")
    fun requestBankCardBindingPage(): Single<BankCardBindingPageDto>
}
