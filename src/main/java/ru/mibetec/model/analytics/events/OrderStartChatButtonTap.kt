/*
 * Records a start chat button tap with the order id; the OrderType goes under key status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderStartChatButtonTap(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("status")
    val type: OrderEvents.OrderType
) : Event("order_start_chat_button_tap")
