/*
 * One class serves several check-in events, because the event name comes from name.alias. Each
 * CardCheckInEvents.Name therefore yields a distinct event, and all of them share the order id,
 * tap-to-go flag and point state fields.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class CardCheckInWithStateEvent(
    oid: String,
    hasTapToGoOrders: Boolean,
    state: OrderPointState,
    name: CardCheckInEvents.Name,
) : Event(name.alias) {

    @AnalyticsField("order_id")
    val orderId = oid

    /**
     * The hasTapToGoOrders argument is reported under the "has_ibox_orders" key.
     */
    @AnalyticsField("has_ibox_orders")
    val hasIboxOrders = hasTapToGoOrders

    @AnalyticsField("order_point_state")
    val orderPointState = state
}
