package com.zenberel.delivery.model.order.logging

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Network requests for logging order-related events.
 */
internal interface OrderLogApi {

    /**
     * Logs a view of a specific order.
     * @param request request body
     */
    @POST("log-order-view")
    fun logOrderViewed(@Body request: OrderViewRequest): Completable

    /**
     * Tells the backend what available orders were archived.
     * @param request request body
     */
    @POST("log-available-orders-archived")
    fun logAvailableOrdersArchived(@Body request: OrderIdsRequest): Completable
}
