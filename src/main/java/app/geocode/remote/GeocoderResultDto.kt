/*
 * Forward geocoding response holding at most one geo point, null when absent.
 */
package app.geocode.remote

import com.google.gson.annotations.SerializedName

data class GeocoderResultDto(
    @SerializedName("geo_point")
    val geoPoint: GeoPointDto? = null,
)
