/*
 * Singleton "time_slot_key_point_selected" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object TimeSlotKeyPointSelectedEvent : Event("time_slot_key_point_selected")
