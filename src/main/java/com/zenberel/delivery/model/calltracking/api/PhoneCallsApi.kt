/*
 * Retrofit endpoint that posts a call report and only signals completion.
 */
package com.zenberel.delivery.model.calltracking.api

import retrofit2.http.POST

interface PhoneCallsApi {
    @POST("add-courier-call")
    fun post(@retrofit2.http.Body request: CallTrackingRequest): io.reactivex.Completable
}
