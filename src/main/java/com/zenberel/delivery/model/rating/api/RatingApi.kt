/*
 * Retrofit endpoint that posts a client rating and completes on success.
 */
package com.zenberel.delivery.model.rating.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface RatingApi {

    @POST("rate-client")
    fun postClientRating(@Body request: RatingRequest): Completable
}
