/*
 * Reports "tap2go_registration_completed" for an order, sending oid under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class Tap2GoRegistrationCompletedEvent(oid: String) : Event("tap2go_registration_completed") {
  @AnalyticsField("order_id")
  val orderId = oid
}
