/*
 * Records a failed delivery button tap on an order point, reporting only order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderPointFailedDeliveryButtonTap(
    @AnalyticsField("order_id")
    val orderId: String
) : Event("order_point_failed_delivery_button_tap")
