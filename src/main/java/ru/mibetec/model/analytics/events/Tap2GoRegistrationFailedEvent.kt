/*
 * Reports "tap2go_registration_failed" for an order, sending oid under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class Tap2GoRegistrationFailedEvent(oid: String) : Event("tap2go_registration_failed") {
  @AnalyticsField("order_id")
  val orderId = oid
}
