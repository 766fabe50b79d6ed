/*
 * Reports "onboarding_next_slide_tap", passing the onboarding type and slide number through
 * unchanged.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OnboardingNextSlideTapEvent(onboardingType: String, slideNumber: Int) :
    Event("onboarding_next_slide_tap") {

    @AnalyticsField("onboarding_type")
    val onboardingType = onboardingType

    @AnalyticsField("slide_number")
    val slideNumber = slideNumber
}
