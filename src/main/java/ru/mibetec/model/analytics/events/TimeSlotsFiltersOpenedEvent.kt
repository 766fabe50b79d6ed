/*
 * Singleton "time_slots_filters_opened" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object TimeSlotsFiltersOpenedEvent : Event("time_slots_filters_opened")
