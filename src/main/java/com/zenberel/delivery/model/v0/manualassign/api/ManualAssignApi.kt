/*
 * Retrofit endpoints that POST a JSON body and complete without reading any response body.
 */
package com.zenberel.delivery.model.v0.manualassign.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ManualAssignApi {
    @POST("arrive-to-contract-start-point")
    fun arriveToStartPoint(@Body location: LocationBody): Completable

    @POST("add-manual-assign-order-to-contract")
    fun assignOrderManually(@Body orderId: OrderIdBody): Completable
}
