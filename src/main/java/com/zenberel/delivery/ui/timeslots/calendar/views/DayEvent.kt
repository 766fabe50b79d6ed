package com.zenberel.delivery.ui.timeslots.calendar.views

import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * One booked or completed timeslot shown in a day of the week calendar. payment is the formatted
 * amount, empty when there is none to show.
 */
data class DayEvent(
    val date: LocalDate,
    val startTime: LocalTime,
    val finishTime: LocalTime,
    val payment: String
)
