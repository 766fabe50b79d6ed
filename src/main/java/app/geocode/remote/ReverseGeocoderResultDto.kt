/*
 * Reverse geocoding response holding a list of geo points, null when absent.
 */
package app.geocode.remote

import com.google.gson.annotations.SerializedName

data class ReverseGeocoderResultDto(
    @SerializedName("geo_points")
    val geoPoints: List<GeoPointDto>? = null,
)
