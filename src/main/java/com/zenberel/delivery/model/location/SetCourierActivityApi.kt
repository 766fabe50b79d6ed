/*
 * Retrofit endpoint posting the courier activity body; the Completable completes once the request
 * succeeds.
 */
package com.zenberel.delivery.model.location

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface SetCourierActivityApi {

    @POST("set-courier-activity")
    fun update(@Body body: SetCourierActivityBody): Completable
}
