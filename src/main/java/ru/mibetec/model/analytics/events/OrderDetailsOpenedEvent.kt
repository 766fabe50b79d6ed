/*
 * Reports "order_details_opened" with two values: the OrderEvents order type under "type" and the
 * OrderEvents source under "source".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderDetailsOpenedEvent(type: OrderEvents.OrderType, source: OrderEvents.Source) :
    Event("order_details_opened") {
    @AnalyticsField("type")
    val type = type

    @AnalyticsField("source")
    val source = source
}
