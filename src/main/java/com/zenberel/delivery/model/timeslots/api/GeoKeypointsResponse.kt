/*
 * Gson wrapper for the keypoint list, which is null when the key is absent.
 */
package com.zenberel.delivery.model.timeslots.api

import com.google.gson.annotations.SerializedName

class GeoKeypointsResponse(
    @SerializedName("geo_keypoints")
    val geoKeypoints: List<GeoKeypoint>? = null
)
