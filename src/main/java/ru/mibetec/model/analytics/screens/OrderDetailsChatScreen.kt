/*
 * Screen carrying orderId as its one annotated parameter under order_id; toString is overridden
 * with a shorter label.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsField

data class OrderDetailsChatScreen(
    @AnalyticsField("order_id") val orderId: String,
) : Screen("order_details", "order_details_chat") {
    override fun toString(): String {
        return "OrderDetailsChat(orderId=$orderId)"
    }
}
