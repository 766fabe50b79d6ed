/*
 * Reports "order_tap2go_activate_button_tap" for an order, sending oid under the "order_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderTap2GoActivateButtonTapEvent(
    oid: String,
    hasTapToGoOrders: Boolean,
) : Event("order_tap2go_activate_button_tap") {

    @AnalyticsField("order_id")
    val orderId = oid

    /**
     * The hasTapToGoOrders argument is reported under the "has_ibox_orders" key.
     */
    @AnalyticsField("has_ibox_orders")
    val hasIboxOrders = hasTapToGoOrders
}
