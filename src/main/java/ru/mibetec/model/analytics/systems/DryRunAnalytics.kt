/*
 * Writes each property, event and screen to the log under the DryRunAnalytics tag and sends
 * nothing anywhere else.
 */
package ru.mibetec.model.analytics.systems

import app.core.base.logging.Logger
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.screens.Screen

/**
 * Реализация, которая только пишет в лог
 */
class DryRunAnalytics: AnalyticsSystem() {
    override fun sendProperty(property: AnalyticsProperty) {
        Logger.log(TAG, "User property: ${property.key} = ${property.value}")
    }

    override fun sendEvent(event: Event) {
        Logger.log(TAG, "Event: ${event.name} params: ${event.parameters}")
    }

    override fun sendScreen(screen: Screen) {
        // Category is logged before the name, followed by the screen's parameters.
        Logger.log(TAG, "Screen: ${screen.category} ${screen.name} parameters: ${screen.parameters}")
    }

    companion object {
        private const val TAG = "DryRunAnalytics"
    }
}
