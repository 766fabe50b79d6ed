/*
 * Singleton analytics event with no fields that passes Event one fixed string.
 */
package ru.mibetec.model.analytics.events

object SelfEmployedRegistrationCompletedEvent : Event("self_employed_registration_completed")
