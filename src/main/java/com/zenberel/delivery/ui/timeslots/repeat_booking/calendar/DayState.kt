package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

/**
 * How a day of the repeat booking calendar is drawn: the booked timeslot's own day, a chosen day,
 * a day that can be chosen, or one that cannot.
 */
enum class DayState {
    BASE_DAY,
    SELECTED,
    AVAILABLE,
    UNAVAILABLE
}
