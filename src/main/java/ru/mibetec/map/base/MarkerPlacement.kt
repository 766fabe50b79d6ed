/*
 * Describes one marker: the image to show and its latitude and longitude.
 */
package ru.mibetec.map.base

open class MarkerPlacement(
    val markerImage: MarkerImage,
    val lat: Double,
    val lon: Double,
)
