/*
 * Records a client store tab tap with the order id; the OrderType property is reported under key
 * status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderClientStoreTabTap(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("status")
    val type: OrderEvents.OrderType
) : Event("order_client_store_tab_tap")
