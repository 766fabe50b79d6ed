/*
 * Common contract for analytics back ends: each subclass receives events, properties and screens
 * and forwards only what its service supports.
 */
package ru.mibetec.model.analytics.systems

import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.screens.Screen

abstract class AnalyticsSystem {

    abstract fun sendEvent(event: Event)
    abstract fun sendProperty(property: AnalyticsProperty)
    abstract fun sendScreen(screen: Screen)

}
