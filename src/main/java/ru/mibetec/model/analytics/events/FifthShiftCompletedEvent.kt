/*
 * Singleton "fifth_shift_completed" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object FifthShiftCompletedEvent : Event("fifth_shift_completed")
