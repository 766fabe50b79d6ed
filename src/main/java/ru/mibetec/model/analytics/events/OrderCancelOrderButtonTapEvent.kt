/*
 * Reports "order_cancel_order_button_tap", sending the order id under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderCancelOrderButtonTapEvent(orderId: String) : Event("order_cancel_order_button_tap") {
    @AnalyticsField("order_id")
    val orderId = orderId
}
