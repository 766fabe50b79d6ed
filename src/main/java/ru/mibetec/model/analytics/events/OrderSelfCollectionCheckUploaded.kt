/*
 * Records an uploaded self-collection check, reporting only the order id under order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderSelfCollectionCheckUploaded(
    @AnalyticsField("order_id")
    val orderId: String
) : Event("order_self_collection_check_uploaded")
