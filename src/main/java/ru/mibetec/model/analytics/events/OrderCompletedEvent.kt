/*
 * Reports "order_completed", sending the order id under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderCompletedEvent(orderId: String) : Event("order_completed") {
  @AnalyticsField("order_id")
  val orderId = orderId
}
