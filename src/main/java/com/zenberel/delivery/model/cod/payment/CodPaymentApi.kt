package com.zenberel.delivery.model.cod.payment

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * API for COD payments: sending the payment link to the user, querying the payment status
 * and saving the Tap to Go access code.
 */
interface CodPaymentApi {

    /**
     * Completes with no body, so only success or failure is reported.
     */
    @POST("send-cod-payment-link")
    fun share(@Body request: ShareCodPaymentLinkRequest): Completable

    /**
     * Sent as the cod_payment_id query parameter. Status and error message come back as raw
     * strings.
     */
    @GET("cod-payment-status")
    fun queryCodPaymentStatus(@Query("cod_payment_id") codPaymentId: Int): Single<CodPaymentStatusResponse>

    @POST("save-ibox-access-code")
    fun saveTapToGoAccessCode(@Body request: SaveTapToGoAccessCodeRequest): Completable
}
