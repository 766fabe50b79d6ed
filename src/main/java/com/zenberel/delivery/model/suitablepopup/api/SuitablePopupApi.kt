/*
 * Retrofit endpoints for suitable-order popups; every call is a POST that carries its data as
 * query parameters and is answered with a Single of ResponseContainer.
 */
package com.zenberel.delivery.model.suitablepopup.api

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.base.model.network.response.ResponseContainer

interface SuitablePopupApi {
    @POST("open-suitable-order-popup")
    fun markPopupDisplayed(@Query("suitable_order_popup_id") popupId: String): Single<ResponseContainer>

    /**
     * Latitude and longitude are nullable, and null values are dropped from the query.
     */
    @POST("take-suitable-order")
    fun takeSuitableOrder(@Query("suitable_order_popup_id") suitableOrderPopupId: String,
                          @Query("latitude") latitude: Double?,
                          @Query("longitude") longitude: Double?): Single<ResponseContainer>

    /**
     * Unlike the other calls, this one keys on order_id; SuitablePopupService passes the popup id
     * here.
     */
    @POST("add-order-bid")
    fun acceptSuitableOrder(@Query("order_id") orderId: String,
                          @Query("latitude") latitude: Double?,
                          @Query("longitude") longitude: Double?): Single<ResponseContainer>

    @POST("reject-suitable-order")
    fun rejectSuitableOrder(@Query("suitable_order_popup_id") suitableOrderPopupId: String): Single<ResponseContainer>

}
