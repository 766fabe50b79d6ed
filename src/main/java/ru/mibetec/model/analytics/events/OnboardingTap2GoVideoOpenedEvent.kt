/*
 * Reports "onboarding_tap2go_video_opened" for one order, sending oid under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OnboardingTap2GoVideoOpenedEvent(oid: String) : Event("onboarding_tap2go_video_opened") {

    @AnalyticsField("order_id")
    val orderId = oid
}
