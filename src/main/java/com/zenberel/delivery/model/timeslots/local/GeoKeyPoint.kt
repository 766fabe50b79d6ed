/*
 * Holds a named geographic key point and builds it from the API DTO, whose fields may each be
 * missing.
 */
package com.zenberel.delivery.model.timeslots.local

import com.zenberel.delivery.model.timeslots.api.GeoKeypoint
import ru.mibetec.base.model.location.GeoPoint
import java.io.Serializable

data class GeoKeyPoint(
    val id: Long,
    val name: String,
    val point: GeoPoint): Serializable {

    val keyPointId: GeoKeyPointId
        get() = GeoKeyPointId(id)

    companion object {

        // Returns null if the id, name, latitude or longitude is missing; the else branch reads as
        // null ?: return null, so a missing coordinate returns null instead of building a point.
        fun fromDto(dto: GeoKeypoint) : GeoKeyPoint? {
            val latitude = dto.latitude
            val longitude = dto.longitude

            return GeoKeyPoint(
                dto.keypointId ?: return null,
                dto.name ?: return null,
                if (latitude != null && longitude != null) GeoPoint(lat = latitude, lon = longitude)
                else null ?: return null
            )
        }
    }


}
