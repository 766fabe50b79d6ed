package ru.mibetec.map.osm

import com.google.android.gms.maps.model.LatLng

import i.b.a.a

import org.osmdroid.util.GeoPoint

/**
 * Only latitude and longitude are carried over between the two map libraries.
 */
fun LatLng.toGeoPoint(): GeoPoint {
    return GeoPoint(latitude, longitude)
}

fun a.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
