/*
 * Reports "order_point_arrival_succeed" for one point of an order, identified by the order id, the
 * point id and the index.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointArrivalSucceedEvent(orderId: String, pointId: String, index: Int) :
    Event("order_point_arrival_succeed") {

    @AnalyticsField("order_id")
    val orderId = orderId

    @AnalyticsField("point_id")
    val pointId = pointId

    @AnalyticsField("index")
    val index = index
}
