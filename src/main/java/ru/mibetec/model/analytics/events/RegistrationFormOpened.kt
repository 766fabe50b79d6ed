/*
 * Records opening a registration form page; stepNumber is reported under key page.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

data class RegistrationFormOpened(
    @AnalyticsField("page")
    val stepNumber: Int
) : Event("registration_form_opened") {

    /**
     * Replaces the data-class string, so stepNumber 2 prints as Opened(stepNumber=2).
     */
    override fun toString(): String = "Opened(stepNumber=$stepNumber)"
}
