/*
 * Holds the state of one calendar day for the week view: booked events, a prompt to add a
 * timeslot, or an empty message, each tied to its date.
 */
package com.zenberel.delivery.ui.timeslots.calendar.model

import com.zenberel.delivery.ui.timeslots.calendar.views.DayEvent

import org.joda.time.LocalDate

sealed class Day {
    abstract val day: LocalDate

    data class DayWithScheduledEvents(
        override val day: LocalDate,
        val events: List<DayEvent>
    ) : Day()

    data class DayWithPossibleEvents(
        override val day: LocalDate,
        val addButtonTitle: String
    ) : Day()

    data class DayWithoutEvents(
        override val day: LocalDate,
        val emptyMessage: String
    ) : Day()
}
