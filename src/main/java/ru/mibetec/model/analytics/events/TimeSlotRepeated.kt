/*
 * Records repeated time-slot shifts: the Joda LocalDate, a type string, and repeatedShiftsCount
 * reported under the key number.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotRepeated(
    @AnalyticsField("date")
    val date: LocalDate,
    @AnalyticsField("type")
    val type: String,
    @AnalyticsField("number")
    val repeatedShiftsCount: Int
) : Event("time_slot_repeated")
