package ru.mibetec.model.analytics.events

/**
 * Singleton analytics event with no fields that passes Event one fixed string.
 */
object LocatorGoogleMalfunctionEvent : Event("locator_google_malfunction")
