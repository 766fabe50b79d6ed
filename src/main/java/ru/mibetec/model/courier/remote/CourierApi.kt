/*
 * Retrofit endpoints for the courier profile: one fetches it by device id, the other posts the
 * working flag and returns the updated profile.
 */
package ru.mibetec.model.courier.remote

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.model.courier.local.models.CourierWithRelations

interface CourierApi {
    @GET("courier-profile")
    fun load(
        @Query("unique_device_id") deviceId: String
    ): Call<CourierWithRelations>

    @POST("set-courier-is-working")
    fun changeIsWorking(
        @Body isWorkingRequest: IsWorkingRequest
    ): Single<CourierWithRelations>
}
