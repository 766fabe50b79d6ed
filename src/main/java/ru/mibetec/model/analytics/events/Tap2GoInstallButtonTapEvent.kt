/*
 * Reports "tap2go_install_button_tap" for an order, and hasTapToGoOrders is sent under the
 * "has_ibox_orders" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class Tap2GoInstallButtonTapEvent(
    oid: String,
    hasTapToGoOrders: Boolean,
) : Event("tap2go_install_button_tap") {

    @AnalyticsField("order_id")
    val orderId = oid

    @AnalyticsField("has_ibox_orders")
    val hasIboxOrders = hasTapToGoOrders
}
