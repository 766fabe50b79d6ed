/*
 * Reports "payment_by_recipient_succeed" for an order, sending oid under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class PaymentByRecipientSucceedEvent(oid: String) : Event("payment_by_recipient_succeed") {
  @AnalyticsField("order_id")
  val orderId = oid
}
