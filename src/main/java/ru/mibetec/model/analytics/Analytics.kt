/*
 * Sends analytics to the AnalyticsSystem list built by init, and filters events by their behavior
 * and repeated properties and screens. Callers must run init first, because setUserProperty,
 * trackEvent and trackScreen all read the lateinit systems list. trackEvent checks isEventAllowed,
 * records the event with markEventTriggered, and then sends it to every system. SINGLE events are
 * remembered in shared preferences across launches, while SINGLE_PER_LAUNCH events are kept only
 * in memory.
 */
package ru.mibetec.model.analytics

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.attribution.AttributionTracker
import app.core.BaseApplication
import app.core.base.build.BuildInfo
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.Event.Behavior.REPEATABLE
import ru.mibetec.model.analytics.events.Event.Behavior.SINGLE
import ru.mibetec.model.analytics.events.Event.Behavior.SINGLE_PER_LAUNCH
import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.systems.AdjustAnalytics
import ru.mibetec.model.analytics.systems.AnalyticsSystem
import ru.mibetec.model.analytics.systems.AppsFlyerAnalytics
import ru.mibetec.model.analytics.systems.DryRunAnalytics
import ru.mibetec.model.analytics.systems.FacebookAnalytics
import ru.mibetec.model.analytics.systems.FirebaseAnalyticsSystem

object Analytics {

    /**
     * Opened on first use, so BaseApplication.appContext must be available by then.
     */
    private val preferences by lazy {
        BaseApplication.appContext.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    }

    private lateinit var systems: List<AnalyticsSystem>

    /**
     * Last screen sent; trackScreen compares against it, so only consecutive repeats are dropped,
     * and A, B, A still sends three times.
     */
    private var currentScreen: Screen? = null
    private val singlePerLaunchEvents = hashSetOf<String>()
    /**
     * Holds at most one property per key, the last value sent.
     */
    private val userProperties = mutableSetOf<AnalyticsProperty>()

    @JvmStatic
    fun init(
        application: Application,
        attributionProvider: AttributionTracker
    ) {
        val systems = mutableListOf<AnalyticsSystem>()
        systems.add(
            DryRunAnalytics()
        )
        // AppsFlyerAnalytics is added unless isCnBuild() returns true; the other systems are
        // always added.
        if (!BuildInfo.isCnBuild()) {
            systems.add(AppsFlyerAnalytics(application, attributionProvider))
        }
        systems.add(
            FacebookAnalytics(application)
        )
        systems.add(FirebaseAnalyticsSystem(application))
        systems.add(AdjustAnalytics(application, attributionProvider))
        this.systems = systems.toList()
    }

    private fun markEventTriggered(event: Event) {
        when (event.behavior) {
            SINGLE -> preferences.edit {
                putBoolean(event.name, true)
            }
            SINGLE_PER_LAUNCH -> singlePerLaunchEvents.add(event.name)
            else -> Unit
        }
    }

    @JvmStatic
    fun setUserProperty(property: AnalyticsProperty) {
        // Skips the property when the same key already has an equal value, e.g. a second
        // UserIdProperty(5). A missing key gives null, which never equals the String value.
        if (userProperties.find { it.key == property.key }?.value == property.value) return
        userProperties.removeAll {
            it.key == property.key
        }
        userProperties.add(property)
        systems.forEach { it.sendProperty(property) }
    }

    private fun isEventAllowed(event: Event) = when (event.behavior) {
        REPEATABLE -> true
        SINGLE -> !preferences.getBoolean(event.name, false)
        SINGLE_PER_LAUNCH -> !singlePerLaunchEvents.contains(event.name)
    }

    @JvmStatic
    fun trackEvent(event: Event) {
        if (isEventAllowed(event)) {
            markEventTriggered(event)
            systems.forEach { it.sendEvent(event) }
        }
    }

    @JvmStatic
    fun trackScreen(screen: Screen) {
        if (screen != currentScreen) {
            currentScreen = screen
            systems.forEach { it.sendScreen(screen) }
        }
    }
}
