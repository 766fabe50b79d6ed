/*
 * Screen carrying orderId as its one annotated parameter under order_id; toString is overridden to
 * return its own fixed label.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsField

data class OrderDetailsTransactionsScreen(
    @AnalyticsField("order_id") val orderId: String,
) : Screen("order_details", "order_details_transactions") {
    override fun toString(): String {
        return "OrderDetailsTransactions(orderId=$orderId)"
    }
}
