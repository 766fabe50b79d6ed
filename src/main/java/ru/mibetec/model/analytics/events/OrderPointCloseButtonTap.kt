/*
 * Records a close button tap on an order point, with order id, point id and index.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointCloseButtonTap(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("index")
    val index: Int
) : Event("order_point_close_button_tap")
