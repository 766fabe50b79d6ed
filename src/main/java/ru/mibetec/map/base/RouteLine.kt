/*
 * Describes a route polyline: its points, its width in pixels and its colour.
 */
package ru.mibetec.map.base

import com.google.android.gms.maps.model.LatLng

class RouteLine(
    val points: List<LatLng>,
    val widthPixels: Float,
    val color: Int,
)
