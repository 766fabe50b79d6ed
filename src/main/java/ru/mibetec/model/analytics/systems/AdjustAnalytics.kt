/*
 * Forwards app analytics to the Adjust SDK. Construction configures and starts Adjust with the
 * environment, log level, optional app secret, India URL strategy and attribution listener, then
 * registers activity callbacks that pass pause and resume to it. Each sent event is mapped by its
 * exact runtime class to an Adjust event token, taken either from one global table or from the
 * table of the current preferred country, and events without a token are dropped. Properties
 * become Adjust session callback parameters, app-link events are also passed to Adjust as opened
 * URLs, and screens are ignored. Attribution received from Adjust is handed to the injected
 * tracker for storage.
 */
package ru.mibetec.model.analytics.systems

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

import common.core.app.config.AppConfig
import app.core.base.logging.Logger
import app.attribution.AttributionTracker

import org.joda.time.DateTime

import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PreferenceCountryProvider
import ru.mibetec.model.analytics.properties.AnalyticsProperty
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.FifthShiftCompletedEvent
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.FirstShiftCompletedEvent
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent
import ru.mibetec.model.analytics.events.Registered
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionSource

import kotlin.reflect.KClass

/**
 * Each instance starts Adjust again and registers its own callbacks on the application, so two
 * instances would forward every pause and resume twice.
 */
class AdjustAnalytics(private val application: Application, attributionProvider: AttributionTracker) : AnalyticsSystem() {

    /**
     * Kept as a field so that one object is registered in init. It is ready before init runs
     * because Kotlin runs property initializers and init blocks in textual order.
     */
    private val lifecycleCallbacks = AdjustLifecycleCallbacks()

    /**
     * Per-country token tables for ten countries, each mapping the same seven event classes, used
     * only when global tokens are off. A country with no entry here yields no token, so its events
     * are not sent to Adjust.
     */
    private val countryEventTokens = buildCountryTokens {
        putTokens(Country.RU, mapOf(
                ApprovedEvent::class to "3fbe0l",
                FirstOrderCompletedEvent::class to "d6hmcy",
                FirstOrderAcceptedEvent::class to "gm9uep",
                Registered::class to "6hcpos",
                PromoCodeActivationEvent::class to "cjlxlu",
                FirstShiftCompletedEvent::class to "los32c",
                FifthShiftCompletedEvent::class to "v6bwio"
        ))
        putTokens(Country.IN, mapOf(
                ApprovedEvent::class to "b2qzsu",
                FirstOrderCompletedEvent::class to "2sj4sp",
                FirstOrderAcceptedEvent::class to "9bee9g",
                Registered::class to "ckrrxp",
                PromoCodeActivationEvent::class to "o7fbi6",
                FirstShiftCompletedEvent::class to "4k31j6",
                FifthShiftCompletedEvent::class to "jo9kn9"
        ))
        putTokens(Country.TR, mapOf(
                ApprovedEvent::class to "m20g36",
                FirstOrderCompletedEvent::class to "3717f3",
                FirstOrderAcceptedEvent::class to "dzpx4r",
                Registered::class to "uejfjv",
                PromoCodeActivationEvent::class to "5uls5v",
                FirstShiftCompletedEvent::class to "lxomij",
                FifthShiftCompletedEvent::class to "5g6mx4"
        ))
        putTokens(Country.KR, mapOf(
                ApprovedEvent::class to "4albti",
                FirstOrderCompletedEvent::class to "taqu90",
                FirstOrderAcceptedEvent::class to "727c6v",
                Registered::class to "o2y3gi",
                PromoCodeActivationEvent::class to "aelpnl",
                FirstShiftCompletedEvent::class to "jmu1ms",
                FifthShiftCompletedEvent::class to "1v6u5w"
        ))
        putTokens(Country.BR, mapOf(
                ApprovedEvent::class to "uc2c6g",
                FirstOrderCompletedEvent::class to "rkgsax",
                FirstOrderAcceptedEvent::class to "5wjw1c",
                Registered::class to "rkoo5u",
                PromoCodeActivationEvent::class to "bh4e1b",
                FirstShiftCompletedEvent::class to "kvnxk7",
                FifthShiftCompletedEvent::class to "ej39dg"
        ))
        putTokens(Country.ID, mapOf(
                ApprovedEvent::class to "14m0lj",
                FirstOrderCompletedEvent::class to "tzdcps",
                FirstOrderAcceptedEvent::class to "t45tiq",
                Registered::class to "lz3kv3",
                PromoCodeActivationEvent::class to "bcsu7d",
                FirstShiftCompletedEvent::class to "eqg8lq",
                FifthShiftCompletedEvent::class to "z0qrvw"
        ))
        putTokens(Country.MX, mapOf(
                ApprovedEvent::class to "rvx8xt",
                FirstOrderCompletedEvent::class to "g2bxzo",
                FirstOrderAcceptedEvent::class to "7cmetu",
                Registered::class to "wvljuu",
                PromoCodeActivationEvent::class to "vau03y",
                FirstShiftCompletedEvent::class to "89ehkl",
                FifthShiftCompletedEvent::class to "35rd7t"
        ))
        putTokens(Country.VN, mapOf(
                ApprovedEvent::class to "2t0l00",
                FirstOrderCompletedEvent::class to "oaiipp",
                FirstOrderAcceptedEvent::class to "mkwndz",
                Registered::class to "y3rxa4",
                PromoCodeActivationEvent::class to "bt95oe",
                FirstShiftCompletedEvent::class to "scxtch",
                FifthShiftCompletedEvent::class to "ksckdf"
        ))
        putTokens(Country.PH, mapOf(
                ApprovedEvent::class to "2x3w9a",
                FirstOrderCompletedEvent::class to "2dm6kp",
                FirstOrderAcceptedEvent::class to "kw4wcp",
                Registered::class to "4j1nyt",
                PromoCodeActivationEvent::class to "65w642",
                FirstShiftCompletedEvent::class to "87plxt",
                FifthShiftCompletedEvent::class to "p4sbvf"
        ))
        putTokens(Country.MY, mapOf(
                ApprovedEvent::class to "a3xi9h",
                FirstOrderCompletedEvent::class to "k6asz7",
                FirstOrderAcceptedEvent::class to "ap0g5q",
                Registered::class to "1v44ro",
                PromoCodeActivationEvent::class to "7j9uns",
                FirstShiftCompletedEvent::class to "15vpkq",
                FifthShiftCompletedEvent::class to "driha9"
        ))
    }

    /**
     * Single table used when AppConfig.useGlobalTokens() is true. It covers the same seven classes
     * as each country table.
     */
    private val eventTokens = mapOf<KClass<out Event>, String>(
            ApprovedEvent::class to "sfu7z3",
            FirstOrderCompletedEvent::class to "yfbwdc",
            FirstOrderAcceptedEvent::class to "accj33",
            Registered::class to "fy3kor",
            PromoCodeActivationEvent::class to "z1dea3",
            FirstShiftCompletedEvent::class to "uqweh0",
            FifthShiftCompletedEvent::class to "iaqrcx"
    )

    /**
     * Fills a fresh HashMap through the receiver block and returns it typed as a read-only Map, so
     * the tables above can be written as a series of putTokens calls.
     */
    private fun buildCountryTokens(
        block: HashMap<Country, Map<KClass<out Event>, String>>.() -> Unit
    ): Map<Country, Map<KClass<out Event>, String>> {
        val map = HashMap<Country, Map<KClass<out Event>, String>>()
        return map.apply(block)
    }

    /**
     * Only reachable inside the buildCountryTokens block. put replaces any earlier table for the
     * same country, so for a duplicate country the last call wins.
     */
    private fun HashMap<Country, Map<KClass<out Event>, String>>.putTokens(
        country: Country,
        tokens: Map<KClass<out Event>, String>
    ) {
        put(country, tokens)
    }

    /**
     * Returns null when the event's class has no token. The lookup uses the exact runtime class,
     * so a subclass of a listed event finds nothing. The country is read on every call, so a
     * country change applies to the next event; for example, with global tokens off and the
     * current country TR, a Registered event resolves through the TR table.
     */
    private fun findToken(event: Event) =
            if (AppConfig.useGlobalTokens()) {
                eventTokens[event::class]
            } else {
                val currentCountry = PreferenceCountryProvider.requireInstance().currentCountry
                countryEventTokens[currentCountry]?.get(event::class)
            }

    /**
     * Everything set on adjustConfig has to happen before Adjust.onCreate, which receives the
     * finished config.
     */
    init {
        val logLevel: LogLevel
        val environment: String
        // Sandbox builds log verbosely and report to the Adjust sandbox; all other builds suppress
        // logs and report to production.
        if (AppConfig.isSandbox()) {
            logLevel = LogLevel.VERBOSE
            environment = AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            logLevel = LogLevel.SUPRESS
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        val adjustConfig = AdjustConfig(application, AppConfig.getAppToken(), environment)
        // The secret is stored as "(n1, n2, n3, n4, n5)"
        // A build without a configured secret (empty parts) sends without one.
        if (AppConfig.getSecretParts().isNotEmpty()) {
        // For example "(1, 2, 3, 4, 5)" loses its parentheses, splits into five strings and
        // becomes the longs 1 to 5. The code expects exactly five integer parts separated by a
        // comma and a space.
        val secretParts = AppConfig.getSecretParts().replace("(", "").replace(")", "").split(", ").map { it.toLong() }
        adjustConfig.setAppSecret(secretParts[0], secretParts[1], secretParts[2], secretParts[3], secretParts[4])
        }
        adjustConfig.setLogLevel(logLevel)
        // The country is read once here, so unlike token lookup, a later country change does not
        // switch the URL strategy until a new instance is built.
        if (PreferenceCountryProvider.requireInstance().currentCountry == Country.IN) {
            adjustConfig.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA)
        }
        // Maps Adjust's attribution onto the app's Attribution. A missing network is stored as
        // organic, the campaign is passed through even when null, and the receive time is the
        // moment the callback runs.
        adjustConfig.setOnAttributionChangedListener { attribution ->
            Logger.log("Attribution", "Adjust attribution received: ${attribution.trackerName}")
            val source = AttributionSource.ADJUST
            val medium = attribution.network ?: "organic"
            val campaign = attribution.campaign
            val receivedAt = DateTime.now()
            attributionProvider.saveAttribution(Attribution(source, medium, campaign, receivedAt))
        }
        Adjust.onCreate(adjustConfig)
        // The advertising id is only logged and is not used anywhere else here.
        Adjust.getGoogleAdId(application) {
            Logger.log("AD", "Google Ad Id: $it")
        }
        // Pause and resume are forwarded only from this point on. An activity that was already
        // resumed before registration gets no onResume from these callbacks.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Hands an opened link to Adjust so it can use the link for reattribution.
     */
    private fun openDeepLink(uri: Uri) {
        Adjust.appWillOpenUrl(uri, application)
    }

    /**
     * Adjust attaches session callback parameters to later sessions and events, so a property set
     * here also travels with events tracked afterwards. Adding the same key again replaces its
     * value.
     */
    override fun sendProperty(property: AnalyticsProperty) {
        Adjust.addSessionCallbackParameter(property.key, property.value)
    }

    /**
     * App-link events are always forwarded as an opened URL first. They then go through token
     * lookup like any other event; no token table above lists AppLinkOpenedEvent, so processing
     * stops there without creating an Adjust event.
     */
    override fun sendEvent(event: Event) {
        if (event is AppLinkOpenedEvent) {
            val uri = Uri.parse(event.link)
            openDeepLink(uri)
        }

        // No token means this system does not report the event, so the method returns silently.
        val token = findToken(event) ?: return
        val adjustEvent = AdjustEvent(token)
        // Each parameter value is converted with toString, because Adjust callback parameters are
        // strings.
        event.parameters.forEach {
            adjustEvent.addCallbackParameter(it.key, it.value.toString())
        }
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Adjust receives no screen data. The method exists only to satisfy AnalyticsSystem.
     */
    override fun sendScreen(screen: Screen) {

    }

    /**
     * Nested rather than inner, so it holds no reference to the analytics object. Only pause and
     * resume are forwarded, which Adjust uses for session tracking.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

    }
}
