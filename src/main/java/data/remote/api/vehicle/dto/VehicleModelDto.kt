package data.remote.api.vehicle.dto

import com.google.gson.annotations.SerializedName

/**
 * One vehicle model of a type: its name and, for trucks, tonnage and body volume.
 */
class VehicleModelDto(

        @SerializedName("id")
        val id: Int?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("tonnage")
        val tonnage: Int?,

        @SerializedName("volume")
        val volume: String?
)
