/*
 * Sends a fixed set of app events to the Facebook SDK. Construction initializes the SDK and
 * registers activity callbacks that activate the app-events logger when an activity starts and
 * deactivate it when one stops. sendEvent passes on only events whose exact runtime class is in
 * the list, using the event's name and parameter bundle, through a logger that is created lazily
 * on first use. Properties and screens are ignored.
 */
package ru.mibetec.model.analytics.systems

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.OrderAcceptedEvent
import ru.mibetec.model.analytics.events.OrderCompletedEvent
import ru.mibetec.model.analytics.events.Registered
import ru.mibetec.model.analytics.events.RegistrationStart
import ru.mibetec.model.analytics.events.RegistrationStep1Completed
import ru.mibetec.model.analytics.events.RegistrationStep2Completed
import ru.mibetec.model.analytics.events.RegistrationStep3Completed
import ru.mibetec.model.analytics.events.RegistrationStep4Completed
import ru.mibetec.model.analytics.events.RegistrationStep5Completed
import ru.mibetec.model.analytics.screens.Screen

class FacebookAnalytics(private val application: Application) : AnalyticsSystem() {

    /**
     * Runs before the properties declared below it are initialized, since Kotlin initializes in
     * textual order, so this block must not read facebookEvents or logger.
     */
    init {
        FacebookSdk.sdkInitialize(application)
        application.registerActivityLifecycleCallbacks(FacebookLifecycleCallbacks())
    }

    /**
     * A new instance is registered for each FacebookAnalytics and is not kept, so it cannot be
     * unregistered later. Only start and stop are used.
     */
    class FacebookLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            AppEventsLogger.activateApp(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            AppEventsLogger.deactivateApp(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    /**
     * Created when the first listed event is sent, which is after init has already initialized the
     * SDK.
     */
    private val logger by lazy { AppEventsLogger.newLogger(application) }

    /**
     * Thirteen event classes that reach Facebook. Any event class not listed here is dropped by
     * sendEvent.
     */
    private val facebookEvents = listOf(
            AppLinkOpenedEvent::class,
            RegistrationStart::class,
            RegistrationStep1Completed::class,
            RegistrationStep2Completed::class,
            RegistrationStep3Completed::class,
            RegistrationStep4Completed::class,
            RegistrationStep5Completed::class,
            Registered::class,
            ApprovedEvent::class,
            FirstOrderAcceptedEvent::class,
            OrderAcceptedEvent::class,
            FirstOrderCompletedEvent::class,
            OrderCompletedEvent::class
    )

    /**
     * Matches the exact runtime class, so a subclass of a listed event is not sent.
     */
    private fun isFacebookEvent(event: Event) = facebookEvents.contains(event::class)

    override fun sendEvent(event: Event) {
        if (isFacebookEvent(event)) {
            logger.logEvent(event.name, event.parametersBundle)
        }
    }

    /**
     * Facebook receives neither properties nor screens from this system.
     */
    override fun sendProperty(property: AnalyticsProperty) {
    }

    override fun sendScreen(screen: Screen) {
    }
}
