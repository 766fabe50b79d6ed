/*
 * Circular map region: a point is inside when its Location.distanceTo distance from center, in
 * metres, is strictly below radius.
 */
package ru.mibetec.base.model.location

import android.location.Location

data class VisibleArea(
    val center: Location,
    val radius: Double,
    val zoom: Float
) {
    fun containsPoint(point: GeoPoint): Boolean {
        val location = Location("mock")
        location.latitude = point.lat
        location.longitude = point.lon
        val distanceFromCenter = center.distanceTo(location)
        return distanceFromCenter < radius
    }
}
