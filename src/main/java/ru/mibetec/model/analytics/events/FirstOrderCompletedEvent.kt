/*
 * Logs the order id of the first completed order, declared SINGLE.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class FirstOrderCompletedEvent(
    @AnalyticsField("order_id") val orderId: String,
) : Event(name = "first_order_completed", behavior = Event.Behavior.SINGLE)
