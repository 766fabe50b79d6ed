/*
 * Records declining order changes, reporting the order id under key order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderChangesDeclineButtonTap(
    @AnalyticsField("order_id")
    val orderId: String
) : Event("order_changes_decline_button_tap")
