/*
 * Converts a Maps LatLng into a Location carrying only coordinates, and measures a Location's
 * distance to a point through GeoUtils.distance.
 */
package com.zenberel.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.utils.GeoUtils

fun LatLng.toLocation(): Location {
    return Location("utils").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

fun Location.distanceTo(latitude: Double, longitude: Double): Double = GeoUtils.distance(this.latitude, this.longitude, latitude, longitude)
