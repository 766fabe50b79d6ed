/*
 * Request body for booking timeslots, serialized by Gson with snake_case keys; Gson skips nulls by
 * default, so a null finish location is left out.
 */
package com.zenberel.delivery.model.timeslots.api

import com.google.gson.annotations.SerializedName

data class BookTimeslotsRequest(
    @SerializedName("started_location_id")
    val startLocationId: Long,
    @SerializedName("finished_location_id")
    val finishLocationId: Long?,
    @SerializedName("time_slot_ids")
    val timeslotIds: List<Long>
)
