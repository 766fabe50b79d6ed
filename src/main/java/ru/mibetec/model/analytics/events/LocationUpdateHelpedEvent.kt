/*
 * Parameterless event, shared as a single object instance.
 */
package ru.mibetec.model.analytics.events

object LocationUpdateHelpedEvent : Event(name = "location_update_helped")
