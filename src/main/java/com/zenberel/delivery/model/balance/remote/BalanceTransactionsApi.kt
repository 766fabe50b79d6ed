/*
 * Retrofit endpoint that GETs balance-transactions filtered by type and capped by limit, emitting
 * the parsed response once as a Single.
 */
package com.zenberel.delivery.model.balance.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface BalanceTransactionsApi {
    @GET("balance-transactions")
    fun queryBalanceTransactions(
        @Query("type") type: String,
        @Query("limit") limit: Int
    ): Single<BalanceTransactionsResponse>
}
