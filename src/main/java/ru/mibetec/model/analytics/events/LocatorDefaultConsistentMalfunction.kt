/*
 * Declares a fieldless singleton event named locator_default_consistent_malfunction, shared by
 * every reporter.
 */
package ru.mibetec.model.analytics.events

object LocatorDefaultConsistentMalfunction : Event("locator_default_consistent_malfunction")
