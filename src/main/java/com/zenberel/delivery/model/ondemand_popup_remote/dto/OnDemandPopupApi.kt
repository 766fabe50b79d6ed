/*
 * Retrofit endpoints for popup answers, with paths relative to the base URL. The two Completable
 * calls ignore any reply body, while rejection parses its reply into RejectOrderResponse.
 */
package com.zenberel.delivery.model.ondemand_popup_remote.dto

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface OnDemandPopupApi {
    @POST("mark-on-demand-push-received")
    fun markPopupDisplayed(@Body request: MarkPopupDisplayedRequest) : Completable

    @POST("accept-on-demand-offer")
    fun acceptOrder(@Body request: AcceptOrderRequest) : Completable

    @POST("reject-on-demand-offer")
    fun rejectOrder(@Body request: RejectOrderRequest) : Single<RejectOrderResponse>
}
