/*
 * Gson model of one geographic keypoint. All fields are nullable, so callers must handle keys
 * absent from the JSON.
 */
package com.zenberel.delivery.model.timeslots.api

import com.google.gson.annotations.SerializedName

class GeoKeypoint(
    @SerializedName("geo_keypoint_id")
    val keypointId: Long? = null,
    @SerializedName("geo_keypoint_name")
    val name: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
)
