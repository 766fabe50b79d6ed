/*
 * Retrofit endpoint that posts a chosen COD payment type for an order point and emits the parsed
 * reply once.
 */
package com.zenberel.delivery.model.cod.payment

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Choose COD payment type endpoint
 */
interface CodPaymentTypeApi {

    /**
     * Retrofit leaves out form fields whose argument is null, so optional values are simply not
     * sent.
     */
    @FormUrlEncoded
    @POST("choose-cod-payment-type")
    fun choose(
        @Field("cod_payment_type") codPaymentType: String?,
        @Field("order_id") orderId: String?,
        @Field("point_id") pointId: String?,
        @Field("checkin_datetime") checkinDatetime: String?,
        @Field("latitude") latitude: Double?,
        @Field("longitude") longitude: Double?,
        @Field("paid_wait_compensation_minutes") paidWaitCompensationMinutes: Int?
    ): Single<ChooseCodPaymentResponse>
}
