/*
 * Request body shared by validation and submission. Every field defaults to null, so validation
 * can leave out the check-in time and photo. The courier coordinates are sent under the plain
 * "latitude" and "longitude" keys.
 */
package app.zensaro.api

import com.google.gson.annotations.SerializedName

data class AddZensaRoRequest(
    @SerializedName("latitude")
    val courierLatitude: Double? = null,
    @SerializedName("longitude")
    val courierLongitude: Double? = null,
    @SerializedName("address_latitude")
    val addressLatitude: Double? = null,
    @SerializedName("address_longitude")
    val addressLongitude: Double? = null,
    @SerializedName("checkin_datetime")
    val checkinDatetime: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("checkin_place_photo")
    val photo: String? = null
)
