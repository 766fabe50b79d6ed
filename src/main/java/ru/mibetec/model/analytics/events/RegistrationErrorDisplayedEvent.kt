/*
 * Data class for "registration_error_displayed", so equality depends only on errorType, and
 * toString prints it as ErrorDisplayed.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

data class RegistrationErrorDisplayedEvent(@AnalyticsField("error_type") val errorType: String) : Event("registration_error_displayed") {
    override fun toString(): String = "ErrorDisplayed(errorType=$errorType)"
}
