package ru.mibetec.base.utils

import android.location.Location

/**
 * Distance in meters between the two locations.
 */
fun Location.distFrom(other: Location): Double = distanceTo(other).toDouble()
