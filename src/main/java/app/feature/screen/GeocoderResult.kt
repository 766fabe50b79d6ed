/*
 * Holds one geocoding match: a display address with its latitude and longitude.
 */
package app.feature.screen

data class GeocoderResult(
    val address: String,
    val latitude: Double,
    val longitude: Double,
)
