/*
 * Logs the onboarding type string passed by the caller.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OnboardingCompletedEvent(
    @AnalyticsField("onboarding_type") val onboardingType: String,
) : Event(name = "onboarding_completed")
