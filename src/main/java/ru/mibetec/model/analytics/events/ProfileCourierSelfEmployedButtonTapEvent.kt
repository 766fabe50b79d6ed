/*
 * Singleton analytics event with no fields that passes Event one fixed string.
 */
package ru.mibetec.model.analytics.events

object ProfileCourierSelfEmployedButtonTapEvent : Event("profile_courier_self_employed_button_tap")
