/*
 * Gson model of one geo point from the API; every field is nullable, so absent JSON keys stay
 * null.
 */
package app.geocode.remote

import com.google.gson.annotations.SerializedName

data class GeoPointDto(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("formatted_address")
    val formattedAddress: String? = null,
)
