/*
 * Logs the order id; the name is passed positionally.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class Tap2goErrorPayByLinkTapEvent(
    @AnalyticsField("order_id") val oid: String,
) : Event("tap2go_error_pay_by_link_tap")
