/*
 * Reports a tap on the arrived button, using the same order id, point id and index keys as the
 * success event.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointArrivedButtonTapEvent(orderId: String, pointId: String, index: Int) :
    Event("order_point_arrived_button_tap") {

    @AnalyticsField("order_id")
    val orderId = orderId

    @AnalyticsField("point_id")
    val pointId = pointId

    @AnalyticsField("index")
    val index = index
}
