/*
 * Pairs a timeslot id with its date, parsed from the JSON fields id and an ISO-formatted date.
 */
package com.zenberel.delivery.model.timeslots.local

import org.joda.time.LocalDate
import org.json.JSONObject

data class SimilarTimeslot(val id: Long, val date: LocalDate) {
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.getLong("id"),
        date = LocalDate.parse(jsonObject.getString("date"))
    )
}
