package ru.mibetec.base.utils

import android.location.Location

/**
 * Distances on the Earth's surface.
 */
object GeoUtils {

    /**
     * Distance in metres between two points given in degrees, along the WGS84 ellipsoid.
     */
    @JvmStatic
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, result)
        return result[0].toDouble()
    }
}
