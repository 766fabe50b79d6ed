/*
 * Declares a fieldless singleton event named locator_default_recovered, one shared instance.
 */
package ru.mibetec.model.analytics.events

object LocatorDefaultRecovered : Event("locator_default_recovered")
