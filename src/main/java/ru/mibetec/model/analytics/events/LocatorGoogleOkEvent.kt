/*
 * Parameterless event, shared as a single object instance.
 */
package ru.mibetec.model.analytics.events

object LocatorGoogleOkEvent : Event(name = "locator_google_ok")
