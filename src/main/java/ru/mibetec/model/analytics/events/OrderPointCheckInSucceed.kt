/*
 * Records a successful check-in at an order point, with the order and point ids, the point index
 * and the Consts.Methods value used to check in.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.analytics.AnalyticsField

class OrderPointCheckInSucceed(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("index")
    val index: Int,
    @AnalyticsField("method")
    val method: Consts.Methods
) : Event("order_point_check_in_succeed")
