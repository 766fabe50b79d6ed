/*
 * Treats a region as a circle of MAX_CITY_SIZE_IN_METERS around its lat/lon.
 */
package com.zenberel.utils

import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.model.region.local.Region

private const val MAX_CITY_SIZE_IN_METERS = 50000.0

fun Region.isPointInRegion(latitude: Double, longitude: Double): Boolean {
    val center = GeoUtils.distance(this.lat, this.lon, latitude, longitude)
    // Inclusive bound: a point at exactly 50000.0 counts as inside.
    return center <= MAX_CITY_SIZE_IN_METERS
}

fun Region.isPointInRegion(point: GeoPoint): Boolean = isPointInRegion(point.lat, point.lon)
