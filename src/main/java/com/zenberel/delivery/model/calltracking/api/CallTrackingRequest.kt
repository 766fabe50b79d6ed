package com.zenberel.delivery.model.calltracking.api

import com.google.gson.t.c_2

/**
 * callStartTime holds the ISO date-time string built by PhoneCallsTracker.
 */
class CallTrackingRequest(
    @c_2("phone") private val phone: String,
    @c_2("point_id") private val pointId: String,
    @c_2("call_start_time") private val callStartTime: String
)
