/*
 * Screen carrying batchId as its one annotated parameter under batch_id; toString is overridden
 * with a shorter label.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsField

data class OrderBatchDetailsScreen(
    @AnalyticsField("batch_id") val batchId: Long,
) : Screen("batch_details", "batch_details") {
    override fun toString(): String {
        return "OrderBatchDetails(batchId=$batchId)"
    }
}
