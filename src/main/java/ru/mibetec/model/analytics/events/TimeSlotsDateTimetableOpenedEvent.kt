/*
 * Logs the opened date, formatted through formatIsoDate by Event.parameters.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotsDateTimetableOpenedEvent(
    @AnalyticsField("date") val date: LocalDate,
) : Event(name = "time_slots_date_timetable_opened")
