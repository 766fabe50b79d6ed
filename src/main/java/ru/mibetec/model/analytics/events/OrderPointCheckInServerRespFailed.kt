/*
 * Records a check-in the server rejected, carrying the point's ids and index, the Consts method
 * and error, and the courier's location snapshot at that moment.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.analytics.AnalyticsField

/**
 * Index is a Long here, and every location field is non-null, so a caller must supply distance,
 * age in seconds, latitude, longitude and accuracy.
 */
class OrderPointCheckInServerRespFailed(
    @AnalyticsField("order_id")
    val orderId: String,
    @AnalyticsField("point_id")
    val pointId: String,
    @AnalyticsField("index")
    val index: Long,
    @AnalyticsField("method")
    val method: Consts.Methods,
    @AnalyticsField("error")
    val error: Consts.Errors,
    @AnalyticsField("location_distance")
    val distance: Float,
    @AnalyticsField("location_age_seconds")
    val age: Long,
    @AnalyticsField("courier_lat")
    val courierLat: Double,
    @AnalyticsField("courier_lon")
    val courierLon: Double,
    @AnalyticsField("location_accuracy")
    val accuracy: Float
) : Event("order_point_check_in_server_resp_failed")
