/*
 * Forwards analytics properties and a fixed set of events to the AppsFlyer SDK, and turns the
 * SDK's conversion data into a stored attribution record. The constructor initializes the SDK with
 * the dev key and the conversion listener, then starts tracking, so the SDK is set up before any
 * send call on this instance. Events pass through only on an exact class match with the tracked
 * list, only the user id property is forwarded, and screens are dropped. ConversionListener
 * derives the media source and campaign from the conversion map and hands an Attribution to the
 * AttributionTracker.
 */
package ru.mibetec.model.analytics.systems

import android.app.Application
import app.common.base.config.ApiKeys
import app.data.room.provider.ServerClock
import app.attribution.AttributionTracker
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import kotlin.reflect.KClass
import org.joda.time.DateTime
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.OrderAcceptedEvent
import ru.mibetec.model.analytics.events.OrderCompletedEvent
import ru.mibetec.model.analytics.events.RegistrationStart
import ru.mibetec.model.analytics.events.RegistrationStep1Completed
import ru.mibetec.model.analytics.events.RegistrationStep2Completed
import ru.mibetec.model.analytics.events.RegistrationStep3Completed
import ru.mibetec.model.analytics.events.RegistrationStep4Completed
import ru.mibetec.model.analytics.events.RegistrationStep5Completed
import ru.mibetec.model.analytics.events.Registered
import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.properties.UserIdProperty
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionSource

/**
 * AppsFlyer аналитика
 */
class AppsFlyerAnalytics(
    private val application: Application,
    attributionProvider: AttributionTracker
): AnalyticsSystem() {
    // Список событий для отслеживания
    private val trackedEventClasses = listOf<KClass<out Event>>(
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
     * Property initializers and init blocks run in declaration order, so this listener must be
     * declared above the init block that passes it to the SDK.
     */
    private val conversionListener = ConversionListener(attributionProvider)

    init {
        val appsFlyerDevKey = ApiKeys.appsFlyerDevKey()
        AppsFlyerLib.getInstance().init(
            appsFlyerDevKey,
            conversionListener,
            application
        )
        // Tracking starts only after init has received the dev key and the listener.
        AppsFlyerLib.getInstance().startTracking(application)
    }

    /**
     * Отправляются только события из списка trackedEventClasses
     */
    private fun isTrackedEvent(event: Event): Boolean {
        // The check is exact KClass equality, so a subclass of a listed event (for example one
        // extending OrderAcceptedEvent) is not matched and not sent.
        return trackedEventClasses.any { it == event::class }
    }

    override fun sendProperty(property: AnalyticsProperty) {
        if(property is UserIdProperty) {
            // Any other property type is ignored by this system.
            AppsFlyerLib.getInstance().setCustomerUserId(property.value)
        }
    }

    override fun sendEvent(event: Event) {
        if (isTrackedEvent(event)) {
            AppsFlyerLib.getInstance().trackEvent(application, event.name, event.parameters)
        }
    }

    override fun sendScreen(screen: Screen) {
        // Экраны в AppsFlyer не отправляются
    }

}

private class ConversionListener(private val attributionTracker: AttributionTracker): AppsFlyerConversionListener {

    /**
     * Picks the first source in priority order: media_source, then an af_status of Organic, then
     * agency, then af_prt, otherwise "organic". A non-string value makes the safe cast yield null,
     * which the trailing elvis also turns into "organic"; for example {"agency": "x"} gives "x",
     * and {"media_source": 5} gives "organic".
     */
    private fun getMediaSource(conversionData: Map<String, Any>): String {
        return if (conversionData.containsKey("media_source")) {
            conversionData["media_source"] as? String
        } else {
            if (conversionData.containsKey("af_status") && (conversionData["af_status"] as String).equals("Organic", ignoreCase = true)) {
                "organic"
            } else if (conversionData.containsKey("agency")) {
                conversionData["agency"] as? String
            } else if (conversionData.containsKey("af_prt")) {
                conversionData["af_prt"] as? String
            } else {
                "organic"
            }
        } ?: "organic"
    }

    /**
     * Returns null when the key is absent or its value is not a String.
     */
    private fun getCampaign(conversionData: Map<String, Any>): String? {
        return if (conversionData.containsKey("campaign")) {
            conversionData["campaign"] as? String
        } else null
    }

    /**
     * The install time is the server clock reading at the moment conversion data arrives.
     */
    private fun getCurrentTime(conversionData: Map<String, Any>): DateTime {
        return ServerClock.now()
    }


    /**
     * Each successful conversion callback saves a new Attribution tagged with the APPSFLYER
     * source.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        attributionTracker.saveAttribution(Attribution(
            attributionSource = AttributionSource.APPSFLYER,
            mediaSource = getMediaSource(conversionData),
            campaign = getCampaign(conversionData),
            installTime = getCurrentTime(conversionData)
        ))
    }

    override fun onConversionDataFail(errorMessage: String?) {}
    override fun onAppOpenAttribution(attributionData: Map<String, String>) {}
    override fun onAttributionFailure(errorMessage: String?) {}

}
