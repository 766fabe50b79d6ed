/*
 * Declares a fieldless singleton event named registration_start, one shared instance.
 */
package ru.mibetec.model.analytics.events

object RegistrationStart : Event("registration_start")
