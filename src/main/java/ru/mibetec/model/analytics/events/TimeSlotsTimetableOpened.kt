/*
 * Declares a fieldless singleton event named time_slots_timetable_opened, one shared instance.
 */
package ru.mibetec.model.analytics.events

object TimeSlotsTimetableOpened : Event("time_slots_timetable_opened")
