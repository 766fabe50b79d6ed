/*
 * Declares a Retrofit GET call that returns the courier profile as an RxJava Single.
 */
package com.zenberel.delivery.model.intercom2

import io.reactivex.Single
import retrofit2.http.GET

interface IntercomApi {

    @GET("intercom-courier-profile")
    fun queryAttributes(): Single<IntercomProfileDto>
}
