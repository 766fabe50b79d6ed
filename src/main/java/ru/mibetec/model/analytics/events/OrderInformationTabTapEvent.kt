/*
 * Reports "order_information_tab_tap" for an order, and the OrderType argument is sent under the
 * "status" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderInformationTabTapEvent(orderId: String, type: OrderEvents.OrderType) : Event("order_information_tab_tap") {
    @AnalyticsField("order_id")
    val orderId = orderId

    @AnalyticsField("status")
    val status = type
}
