/*
 * Mirrors the next-slide event under the name "onboarding_previous_slide_tap", with the same
 * "onboarding_type" and "slide_number" keys.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OnboardingPreviousSlideTapEvent(onboardingType: String, slideNumber: Int) :
    Event("onboarding_previous_slide_tap") {

    @AnalyticsField("onboarding_type")
    val onboardingType = onboardingType

    @AnalyticsField("slide_number")
    val slideNumber = slideNumber
}
