package app.core.model.vehicle.network

import io.reactivex.Single
import retrofit2.http.GET

interface VehicleApi {

    @GET("vehicle-types")
    fun queryVehicleTypes(): Single<VehicleTypesResponse>
}
