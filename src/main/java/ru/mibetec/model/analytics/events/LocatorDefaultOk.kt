/*
 * Declares a fieldless singleton event named locator_default_ok, one shared instance.
 */
package ru.mibetec.model.analytics.events

object LocatorDefaultOk : Event("locator_default_ok")
