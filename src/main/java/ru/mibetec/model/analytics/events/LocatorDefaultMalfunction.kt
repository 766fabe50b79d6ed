/*
 * Declares a fieldless singleton event named locator_default_malfunction, one shared instance.
 */
package ru.mibetec.model.analytics.events

object LocatorDefaultMalfunction : Event("locator_default_malfunction")
