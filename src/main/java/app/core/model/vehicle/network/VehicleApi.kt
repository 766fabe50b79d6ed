/*
 * Retrofit calls for vehicle data; each returns a Single that sends its request only when
 * subscribed, resolving the relative path against the provider's base URL.
 */
package app.core.model.vehicle.network

import io.reactivex.Single
import ru.mibetec.base.model.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VehicleApi {

    @GET("vehicle-types")
    fun queryVehicleTypes(): Single<VehicleTypesResponse>

    /**
     * Removes one of the courier's vehicles (body: vehicle_id).
     */
    @POST("remove-vehicle")
    fun removeVehicle(@Body request: Map<String, String>): Single<ApiResponse>
}
