/*
 * Records choosing a delayed check-in at an order point, with order id, point id and point index.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointCheckInDelayedSelected(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("index")
    val index: Int
) : Event("order_point_check_in_delayed_selected")
