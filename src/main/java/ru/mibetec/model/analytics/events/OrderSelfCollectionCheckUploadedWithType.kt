/*
 * Uses the same event name as OrderSelfCollectionCheckUploaded but adds the OrderType under key
 * status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderSelfCollectionCheckUploadedWithType(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("status")
    val type: OrderEvents.OrderType
) : Event("order_self_collection_check_uploaded")
