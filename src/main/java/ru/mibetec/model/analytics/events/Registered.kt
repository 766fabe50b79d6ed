/*
 * Declares a fieldless singleton event named registered, one shared instance for all reports.
 */
package ru.mibetec.model.analytics.events

object Registered : Event("registered")
