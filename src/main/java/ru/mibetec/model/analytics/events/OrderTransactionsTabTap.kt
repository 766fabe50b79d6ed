/*
 * Records a transactions tab tap with the order id; the OrderType goes under key status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderTransactionsTabTap(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("status")
    val type: OrderEvents.OrderType
) : Event("order_transactions_tab_tap")
