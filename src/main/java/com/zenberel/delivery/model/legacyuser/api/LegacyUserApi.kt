/*
 * Retrofit endpoint that loads the courier profile for a session header and a device id, emitting
 * it as a single CourierWithRelations.
 */
package com.zenberel.delivery.model.legacyuser.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import ru.mibetec.model.courier.local.models.CourierWithRelations

interface LegacyUserApi {

    @GET("courier-profile")
    fun loadLegacyUser(@Header("X-DV-Session") session: String,
                       @Query("unique_device_id") deviceId: String): Single<CourierWithRelations>
}
