/*
 * Reports "time_slot_details_opened" with a TimeslotEvents.Status under "status" and a plain type
 * string under "type".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotDetailsOpenedEvent(status: TimeslotEvents.Status, type: String) :
    Event("time_slot_details_opened") {

    @AnalyticsField("status")
    val status = status

    @AnalyticsField("type")
    val type = type
}
