/*
 * Declares a fieldless singleton event named locator_google_consistent_malfunction, one shared
 * instance.
 */
package ru.mibetec.model.analytics.events

object LocatorGoogleConsistentMalfunction : Event("locator_google_consistent_malfunction")
