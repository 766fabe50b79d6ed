/*
 * Request body that Gson serializes with latitude and longitude keys.
 */
package com.zenberel.delivery.model.v0.manualassign.api

import com.google.gson.annotations.SerializedName

class LocationBody(
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double
)
