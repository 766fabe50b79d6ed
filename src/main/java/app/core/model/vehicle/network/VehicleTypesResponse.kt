package app.core.model.vehicle.network

import com.google.gson.annotations.SerializedName
import data.remote.api.vehicle.dto.VehicleTypeDto
import ru.mibetec.base.model.network.ApiResponse

class VehicleTypesResponse : ApiResponse() {

    /**
     * The root vehicle types; empty when the JSON has no types field.
     */
    @SerializedName("types")
    val types: List<VehicleTypeDto> = emptyList()
}
