/*
 * Gson shape of one region: id, name, map center coordinates and its timezone as an offset and a
 * name, all nullable.
 */
package app.region.network

import com.google.gson.annotations.SerializedName

data class RegionDto(
    @SerializedName("region_id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("map_center_latitude")
    val lat: Double?,
    @SerializedName("map_center_longitude")
    val lon: Double?,
    @SerializedName("timezone_offset")
    val timezoneOffsetSeconds: Int?,
    @SerializedName("timezone")
    val timezoneName: String?
)
