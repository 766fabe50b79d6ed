/*
 * Request body for a call report; Gson writes the three fields under their snake_case keys.
 */
package com.zenberel.delivery.model.calltracking.api

import com.google.gson.annotations.SerializedName

class CallTrackingRequest(
    @SerializedName("phone") private val phone: String,
    @SerializedName("point_id") private val pointId: String,
    @SerializedName("call_start_time") private val callStartTime: String
)
