/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object TimeSlotsFiltersScreen : Screen("time_slots", "time_slots_filters")
