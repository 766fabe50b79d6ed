/*
 * Singleton "first_shift_completed" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object FirstShiftCompletedEvent : Event("first_shift_completed")
