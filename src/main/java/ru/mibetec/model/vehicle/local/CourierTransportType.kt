/*
 * Describes a transport type by code, name and tags; only code 3 requires a vehicle, and the WALK
 * tag marks walking.
 */
package ru.mibetec.model.vehicle.local

import java.io.Serializable

data class CourierTransportType(
        val code: Int,
        val name: String,
        val tags: List<VehicleTag>
) : Serializable {
    val isVehicleRequired: Boolean = code == 3

    fun isWalkType(): Boolean {
        return tags.contains(VehicleTag.WALK)
    }
}
