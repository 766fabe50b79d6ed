/*
 * Reports "order_accepted", with the OrderEvents.Source value sent under the "source" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderAcceptedEvent(source: OrderEvents.Source) : Event("order_accepted") {
    @AnalyticsField("source")
    val source = source
}
