/*
 * Records a chat tab tap with the order id and its OrderType, whose key is status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderChatTabTap(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("status")
    val type: OrderEvents.OrderType
) : Event("order_chat_tab_tap")
