/*
 * Retrofit GET of order-transactions for one order id and count, parsed into the same response
 * type as balance transactions.
 */
package com.zenberel.delivery.model.balance.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderTransactionsApi {
    @GET("order-transactions")
    fun queryOrderTransactions(
        @Query("order_id") orderId: Long,
        @Query("count") count: Int
    ): Single<BalanceTransactionsResponse>
}
