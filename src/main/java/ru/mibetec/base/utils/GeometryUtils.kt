/*
 * Euclidean distance between two points, computed as a Double and returned as Float.
 */
package ru.mibetec.base.utils

import kotlin.math.sqrt

object GeometryUtils {

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        val distanceInPx = sqrt(dx * dx + dy.toDouble() * dy.toDouble())
        return distanceInPx.toFloat()
    }
}
