/*
 * Records a contact tap on order details, with the order id under order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderDetailsContactTap(
    @AnalyticsField("order_id")
    val orderId: String
) : Event("order_details_contact_tap")
