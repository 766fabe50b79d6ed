/*
 * Parameterless event, shared as a single object instance.
 */
package ru.mibetec.model.analytics.events

object LocationUpdateBeforeCheckinEvent : Event(name = "location_update_before_checkin")
