/*
 * Retrofit interface for the timeslot endpoints. Booking posts a JSON body and completes without a
 * payload, while the two GETs each emit one Gson-mapped response. Requests run only when the
 * returned Rx types are subscribed.
 */
package com.zenberel.delivery.model.timeslots.api

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TimeslotApi {
    @POST("book-time-slots")
    fun book(@Body request: BookTimeslotsRequest): Completable

    /**
     * The id is sent as the time_slot_id query parameter.
     */
    @GET("time-slot")
    fun loadTimeslotById(
        @Query("time_slot_id") timeSlotId: Long
    ): Single<TimeslotResponse>

    @GET("time-slot-geo-keypoints")
    fun loadTimeslotGeoKeyPoints(): Single<GeoKeypointsResponse>
}
