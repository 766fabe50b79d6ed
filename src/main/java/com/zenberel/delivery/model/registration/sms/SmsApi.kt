/*
 * Retrofit call that posts a verification SMS request; the Completable reports only success or
 * error.
 */
package com.zenberel.delivery.model.registration.sms

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface SmsApi {

    @POST("send-verification-sms")
    fun sendVerificationSms(@Body request: SendVerificationSmsRequest): Completable

}
