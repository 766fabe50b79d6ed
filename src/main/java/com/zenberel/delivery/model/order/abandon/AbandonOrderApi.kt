/*
 * Retrofit endpoints for abandoning an order. Reasons are fetched by order id as a Call, an
 * abandon request returns a Single with the auto-cancel reply, and the final abandon with a chosen
 * reason completes without a body.
 */
package com.zenberel.delivery.model.order.abandon

import com.zenberel.delivery.model.order.OrderIdRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface AbandonOrderApi {

    @GET("order-abandon-reasons")
    fun getAbandonReasons(
        @Query("order_id") orderId: String
    ): Call<AbandonReasonsResponse>

    @POST("request-order-abandon")
    fun requestOrderAbandon(
        @Body request: OrderIdRequest
    ): Single<AutoCancelResponse>

    @POST("abandon-order")
    fun abandon(@Body request: AbandonOrderRequest): Completable
}
