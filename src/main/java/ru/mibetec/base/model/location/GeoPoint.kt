package ru.mibetec.base.model.location

import java.io.Serializable

/**
 * A point on the map in degrees.
 */
data class GeoPoint(val lat: Double, val lon: Double) : Serializable
