/*
 * Retrofit endpoints for bank data: the bank list arrives as an RxJava Single, while the
 * requisites lookup by code and the account validation return Calls that the caller must execute
 * or enqueue.
 */
package com.zenberel.delivery.model.bank.remote

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BankApi {

    @GET("banks")
    fun queryBanks(): Single<BanksResponse>

    @GET("bank-requisites")
    fun getBankRequisites(@Query("code") code: String): Call<BankRequisitesResponse>

    @POST("validate-bank-account")
    fun validateBankAccount(@Body request: ValidateBankAccountRequest): Call<ValidateBankAccountResponse>

}
