/*
 * Reports "order_backpayment_check_uploaded" for one order, sending its id under the "order_id"
 * key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderBackpaymentCheckUploadedEvent(orderId: String) : Event("order_backpayment_check_uploaded") {
    @AnalyticsField("order_id")
    val orderId = orderId
}
