/*
 * Analytics event carrying a single order id, annotated with AnalyticsField key order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointDepartureButtonTapEvent(
    @AnalyticsField("order_id") val orderId: String,
) : Event("order_point_departure_button_tap")
