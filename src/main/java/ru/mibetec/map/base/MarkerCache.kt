/*
 * Memoizes marker images per data key, so each key is drawn once.
 */
package ru.mibetec.map.base

import java.util.HashMap

class MarkerCache<T>(
    private val drawMarker: (T) -> MarkerImage,
) {
    private val cache = HashMap<T, MarkerImage>()

    fun getMarker(data: T): MarkerImage {
        // Drawing runs only on a miss; keys rely on equals and hashCode.
        return cache.getOrPut(data) { drawMarker(data) }
    }
}
