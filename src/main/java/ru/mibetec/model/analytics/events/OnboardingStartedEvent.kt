/*
 * Reports "onboarding_started", tagged with the onboarding type string under the "onboarding_type"
 * key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OnboardingStartedEvent(onboardingType: String) :
    Event("onboarding_started") {

    @AnalyticsField("onboarding_type")
    val onboardingType = onboardingType
}
