package data.remote.api.vehicle.dto

import com.google.gson.annotations.SerializedName

/**
 * One vehicle type as the server and the bundled vehicle_types resource send it; children nest the
 * subtypes. Every field is nullable because Gson leaves absent JSON fields null.
 */
class VehicleTypeDto(

        @SerializedName("id")
        val id: Int?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("tags")
        val tags: List<String>?,

        @SerializedName("is_transport_type")
        val isTransportType: Boolean?,

        @SerializedName("sort_order")
        val sortOrder: Int?,

        @SerializedName("models")
        val models: List<VehicleModelDto>?,

        @SerializedName("children")
        val children: List<VehicleTypeDto>?
)
