/*
 * Logs the source of the first accepted order, declared with Behavior.SINGLE.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class FirstOrderAcceptedEvent(
    @AnalyticsField("source") val source: OrderEvents.Source,
) : Event(name = "first_order_accepted", behavior = Event.Behavior.SINGLE)
