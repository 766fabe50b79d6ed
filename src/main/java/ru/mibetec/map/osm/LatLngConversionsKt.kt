/*
 * Converts coordinates between Google Maps LatLng and osmdroid points by copying latitude and
 * longitude.
 */
package ru.mibetec.map.osm

import com.google.android.gms.maps.model.LatLng

import org.osmdroid.api.IGeoPoint

import org.osmdroid.util.GeoPoint

fun LatLng.toGeoPoint(): GeoPoint {
    return GeoPoint(latitude, longitude)
}

fun IGeoPoint.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
