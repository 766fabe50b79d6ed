/*
 * Maps analytics calls onto a Firebase Analytics instance whose collection is switched on when
 * this system is built. The user id property goes to setUserId and every other property to
 * setUserProperty, events are logged with their parameter bundle, and screens are logged as a
 * standard SCREEN_VIEW event.
 */
package ru.mibetec.model.analytics.systems

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.properties.UserIdProperty
import ru.mibetec.model.analytics.screens.Screen

/**
 * Firebase Analytics Sender
 */
class FirebaseAnalyticsSystem(application: Application): AnalyticsSystem() {
    private val firebase = (FirebaseAnalytics.getInstance(application))
        .apply { setAnalyticsCollectionEnabled(true) }

    override fun sendProperty(property: AnalyticsProperty) {
        if (property is UserIdProperty) {
            firebase.setUserId(property.value)
        } else {
            firebase.setUserProperty(property.key, property.value)
        }
    }

    override fun sendEvent(event: Event) {
        firebase.logEvent(event.name, event.parametersBundle)
    }

    override fun sendScreen(screen: Screen) {
        // putAll runs after the class and name keys, so a screen parameter that uses either of
        // those keys replaces the value set just above.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen.category)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.name)
            putAll(screen.parametersBundle)
        }
        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
