/*
 * Logs the booked date, formatted through formatIsoDate, and a type string.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotBookedEvent(
    @AnalyticsField("date") val date: LocalDate,
    @AnalyticsField("type") val type: String,
) : Event(name = "time_slot_booked")
