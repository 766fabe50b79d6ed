/*
 * Records a failed delayed check-in at an order point: the order and point ids, the point's index
 * and a Consts.Errors value, each sent under its annotated key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.analytics.AnalyticsField

class OrderPointCheckInDelayedFailed(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("index")
    val index: Int,
    @AnalyticsField("error")
    val error: Consts.Errors
) : Event("order_point_check_in_delayed_failed")
