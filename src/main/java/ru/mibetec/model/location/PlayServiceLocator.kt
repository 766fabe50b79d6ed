/*
 * Requests fused location updates from Play services and, while fixes fail the accuracy check,
 * temporarily tightens the request before it falls back to the defaults. start registers one
 * callback with the default interval and priority. Each result goes to onNewLocation and then
 * drives a small state machine over pendingSince, reducedInterval, highAccuracy and
 * lastUpdateTime. An inaccurate fix first switches to a 3-second interval. After more than 5
 * seconds of inaccuracy a balanced-power locator also switches to high accuracy, and after more
 * than 30 seconds the defaults come back; an accurate fix restores them at once.
 */
package ru.mibetec.model.location

import android.annotation.SuppressLint
import android.os.Looper

import app.core.BaseApplication
import app.core.base.logging.Logger
import com.zenberel.utils.MockLocationChecker

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.model.analytics.events.LocatorGoogleConsistentMalfunction
import ru.mibetec.model.analytics.events.LocatorGoogleMalfunctionEvent
import ru.mibetec.model.analytics.events.LocatorGoogleOkEvent
import ru.mibetec.model.analytics.events.LocatorGoogleRecoveredEvent

/**
 * No permission check is made before requesting updates, so location permission must be granted
 * before start is called.
 */
@SuppressLint("MissingPermission")
class PlayServiceLocator(
        priority: Int,
        trackingInterval: Long,
        minTrackingInterval: Long,
        sufficientAccuracyMeters: Long
) : BaseLocator(priority, trackingInterval, minTrackingInterval, sufficientAccuracyMeters) {

    private val logTag = "PlayServiceLocator"

    /**
     * Time of the first inaccurate fix in the current streak; null after an accurate fix or when
     * the streak is started over.
     */
    private var pendingSince: DateTime? = null
    /**
     * True while the 3-second interval is requested; cleared only by resetRequest and start.
     */
    private var reducedInterval: Boolean = false
    /**
     * True while PRIORITY_HIGH_ACCURACY is requested; cleared only by resetRequest and start.
     */
    private var highAccuracy: Boolean = false
    /**
     * Time the reduced interval was last enabled; nothing clears it, not even start, so it
     * throttles new boosts across restarts.
     */
    private var lastUpdateTime: DateTime? = null
    private val fusedClient: FusedLocationProviderClient
    private val locationCallback: LocationCallback

    companion object {

        /**
         * Inaccuracy must last longer than this before high accuracy is tried.
         */
        private val shortWindow = Duration.standardSeconds(5)

        /**
         * Boosts start only while inaccuracy is shorter than this; once it is longer, an active
         * boost is dropped.
         */
        private val mediumWindow = Duration.standardSeconds(30)

        /**
         * After the reduced interval is enabled, no new boost starts until this much time has
         * passed.
         */
        private val longWindow = Duration.standardMinutes(5)
    }

    init {
        val context = BaseApplication.appContext

        // Read once at construction; when true, the callback ignores every result.
        mockLocationsAllowed = MockLocationChecker.isMockLocationsEnabled()

        fusedClient = LocationServices.getFusedLocationProviderClient(context)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Do nothing, if mock locations are allowed.
                if (mockLocationsAllowed) return
                val lastLocation = locationResult.lastLocation
                onNewLocation(lastLocation)
                // An accurate fix ends any streak; resetRequest restarts updates only if a boost
                // is active.
                if (isAccurate(lastLocation)) {
                    // Reset the interval and accuracy.
                    pendingSince = null
                    resetRequest()
                } else {
                    val now = DateTime.now()
                    if (pendingSince == null) {
                        pendingSince = now
                    }
                    // The time that passed since the first inaccurate/bad location.
                    val malfunctionPeriod = Duration(pendingSince, now)
                    // Example with balanced priority: an inaccurate fix at 0 s enables the reduced
                    // interval; one at 6 s adds high accuracy; one at 31 s resets both; one at 34
                    // s then clears pendingSince through the first branch, and that repeats until
                    // 5 minutes after the reduced interval was enabled.
                    if (lastUpdateTime != null) {
                        val lastUpdateAge = Duration(lastUpdateTime, now)
                        // No boost is active and the last one began under 5 minutes ago, so the
                        // streak is dropped instead of boosting again.
                        if (lastUpdateAge.isShorterThan(longWindow) && !reducedInterval && !highAccuracy) {
                            pendingSince = null // The reduced interval was requested recently, start over.
                        } else if (!reducedInterval && malfunctionPeriod.isShorterThan(mediumWindow)) {
                            // The throttle time is stamped before the reduced interval is enabled.
                            lastUpdateTime = DateTime.now()
                            enableReducedInterval()
                        } else if (!highAccuracy && malfunctionPeriod.isShorterThan(mediumWindow)
                                && malfunctionPeriod.isLongerThan(shortWindow)
                                && priority == PRIORITY_BALANCED_POWER_ACCURACY) {
                            enableHighAccuracy()
                        } else if ((reducedInterval || highAccuracy) && malfunctionPeriod.isLongerThan(mediumWindow)) {
                            pendingSince = null
                            resetRequest()
                        }
                    } else if (!reducedInterval && malfunctionPeriod.isShorterThan(mediumWindow)) {
                        lastUpdateTime = DateTime.now()
                        enableReducedInterval()
                    } else if (!highAccuracy && malfunctionPeriod.isShorterThan(mediumWindow)
                            && malfunctionPeriod.isLongerThan(shortWindow)
                            && priority == PRIORITY_BALANCED_POWER_ACCURACY) {
                        enableHighAccuracy()
                    } else if (reducedInterval || highAccuracy) {
                        if (malfunctionPeriod.isLongerThan(mediumWindow)) {
                            pendingSince = null
                            resetRequest()
                        }
                    }
                }
            }
        }
    }

    /** Restarts location updates with the provided request params. */
    private fun restartLocationUpdates(
            priority: Int = this.priority,
            updateInterval: Long = this.updateInterval,
            minUpdateInterval: Long = this.minUpdateInterval
    ) {
        // Unregisters the callback before registering it again with the new request.
        fusedClient.removeLocationUpdates(locationCallback)
        val request = LocationRequest().apply {
            interval = updateInterval
            fastestInterval = minUpdateInterval
            this.priority = priority
        }
        Logger.debug(logTag, "Changing location request params to: $priority $updateInterval, $minUpdateInterval")
        // Called from the callback, Looper.myLooper() is the main looper that start registered
        // with.
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper())
    }

    /** Restarts location updates with the default request params. */
    private fun resetRequest() {
        // Restarts only when a boost is active; the flags are cleared before
        // restartLocationUpdates so that it uses the default params.
        if (reducedInterval || highAccuracy) {
            if (reducedInterval) {
                Logger.debug(logTag, "- reduced interval")
                reducedInterval = false
            }
            if (highAccuracy) {
                Logger.debug(logTag, "- high accuracy")
                highAccuracy = false
            }
            restartLocationUpdates()
        }
    }

    /** Enables reduced location update interval. */
    private fun enableReducedInterval() {
        if (!reducedInterval) {
            reducedInterval = true
            Logger.debug(logTag, "+ reduced interval")
            // 3000 and 1000 ms with the default priority.
            restartLocationUpdates(updateInterval = 3000, minUpdateInterval = 1000)
        }
    }

    /** Enables high accuracy location updates. */
    private fun enableHighAccuracy() {
        if (!highAccuracy) {
            highAccuracy = true
            Logger.debug(logTag, "+ high accuracy")
            // The interval stays at 3000 and 1000 ms, so once both flags are set both boosts are
            // in effect.
            restartLocationUpdates(PRIORITY_HIGH_ACCURACY, updateInterval = 3000, minUpdateInterval = 1000)
        }
    }

    /**
     * Supplies the events for MalfunctionStreakTracker; locatorName prefixes its preference keys,
     * giving PlayServiceLocator_malfunction_streak.
     */
    override fun getMonitorSpec(): MalfunctionStreakTracker.Config =
        MalfunctionStreakTracker.Config(
                locatorName = "PlayServiceLocator",
                okEvent = LocatorGoogleOkEvent,
                malfunctioningEvent = LocatorGoogleMalfunctionEvent,
                malfunctioningStreakEvent = LocatorGoogleConsistentMalfunction,
                recoveredFromMalfunctioningEvent = LocatorGoogleRecoveredEvent
        )

    override fun start() {
        // Repeated start calls are ignored, so the callback is never registered twice here.
        if (isStarted()) return

        super.start()

        val request = LocationRequest().apply {
            interval = updateInterval
            fastestInterval = minUpdateInterval
            priority = this@PlayServiceLocator.priority
        }

        // Boost flags left from an earlier run are cleared here because stop does not clear them;
        // lastUpdateTime is kept.
        pendingSince = null
        reducedInterval = false
        highAccuracy = false
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        // Calling stop before start, or twice, does nothing.
        if (!isStarted()) return

        super.stop()

        fusedClient.removeLocationUpdates(locationCallback)
    }
}
