/*
 * Logs the order id and OrderEvents.OrderType, sent under the key status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderDetailsEditTapEvent(
    @AnalyticsField("order_id") val orderId: String,
    @AnalyticsField("status") val type: OrderEvents.OrderType,
) : Event(name = "order_details_edit_tap")
