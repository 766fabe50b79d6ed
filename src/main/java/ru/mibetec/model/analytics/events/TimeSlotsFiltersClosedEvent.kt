/*
 * Singleton "time_slots_filters_closed" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object TimeSlotsFiltersClosedEvent : Event("time_slots_filters_closed")
