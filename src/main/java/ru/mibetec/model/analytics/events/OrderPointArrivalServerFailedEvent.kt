/*
 * Reports a failed server response to an order point arrival under the name
 * "order_point_arrival_server_resp_failed". The event carries the order, the point and its index,
 * the Consts.Errors value, and the courier location figures passed in: distance, age, coordinates
 * and accuracy.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.analytics.AnalyticsField

class OrderPointArrivalServerFailedEvent(
    orderId: String,
    pointId: String,
    index: Int,
    error: Consts.Errors,
    distance: Float,
    age: Long,
    courierLat: Double,
    courierLon: Double,
    accuracy: Float,
) : Event("order_point_arrival_server_resp_failed") {

    @AnalyticsField("order_id")
    val orderId = orderId

    @AnalyticsField("point_id")
    val pointId = pointId

    @AnalyticsField("index")
    val index = index

    @AnalyticsField("error")
    val error = error

    @AnalyticsField("location_distance")
    val locationDistance = distance

    /**
     * The age is stored as given, with no unit conversion, so callers must pass it already in
     * seconds to match the key name.
     */
    @AnalyticsField("location_age_seconds")
    val locationAgeSeconds = age

    @AnalyticsField("courier_lat")
    val courierLat = courierLat

    @AnalyticsField("courier_lon")
    val courierLon = courierLon

    @AnalyticsField("location_accuracy")
    val locationAccuracy = accuracy
}
