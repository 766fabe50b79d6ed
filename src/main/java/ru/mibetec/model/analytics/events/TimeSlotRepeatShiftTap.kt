/*
 * Records a repeat-shift tap on a time slot, with its Joda LocalDate under date and a type string.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotRepeatShiftTap(
    @AnalyticsField("date")
    val date: LocalDate,
    @AnalyticsField("type")
    val type: String
) : Event("time_slot_repeat_shift_tap")
