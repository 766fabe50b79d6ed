/*
 * Gson wrapper for a single timeslot lookup; timeSlot is null when the response lacks the key.
 */
package com.zenberel.delivery.model.timeslots.api

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.contract.dto.TimeslotDto

class TimeslotResponse(
    @SerializedName("time_slot")
    val timeSlot: TimeslotDto? = null
)
