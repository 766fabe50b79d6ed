/*
 * Keeps a check-in and an arrival geofence around every unfinished address of the courier's active
 * orders, and submits the device location when one is entered. start subscribes to active order
 * updates and builds the list. Each completed update rebuilds the list and re-registers it with
 * Play Services through one broadcast PendingIntent. Triggered ids come back through
 * onGeofencesTriggered, where they are parsed, throttled per geofence and screened for mock
 * locations before an enter sends the location. start and stop do nothing when the provider is
 * already in that state.
 */
package com.zenberel.delivery.location.geofence

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Build
import android.provider.Settings
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.location.LocationTrackingController
import com.zenberel.delivery.model.ActiveOrders
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import app.core.base.logging.Logger
import org.joda.time.DateTime
import org.joda.time.Seconds
import ru.mibetec.base.model.network.Consts
import kotlin.math.min

/**
 * A geofence provider that tracks user location and submits it
 * when he enter an area near addresses of active orders
 */
class GeofenceProvider : GeofenceListener {

    private var isActive: Boolean = false
    private var courierWrapper: CourierWrapper? = AuthorizationManager.getInstance().courier
    private var activeOrders: ActiveOrders? = null

    private val app = DApplication.getInstance()

    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(app)
    }

    /**
     * Adding and removing both use this same PendingIntent, so removal clears every geofence this
     * provider registered; events are delivered to GeofenceBroadcastReceiver.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(app, GeofenceBroadcastReceiver::class.java)
        PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private var geofences: List<AddressGeofence> = emptyList()

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        // Every completed refresh of the active orders rebuilds the geofences and re-registers
        // them if they changed.
        override fun onUpdateCompleted(updatable: Updatable) {
            refreshActiveGeofences()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
    }

    /**
     * Parsed geofences always have lat and lon 0.0, so entries here match only by zone and address
     * id.
     */
    private val lastSubmittedTimes = HashMap<AddressGeofence, DateTime>()

    override fun stop() {
        if (!isActive) return

        isActive = false
        courierWrapper = null
        activeOrders?.removeOnUpdateListener(updateListener)
        activeOrders = null

        removeGeofences()
        geofences = emptyList()
    }

    override fun start() {
        if (isActive) return

        // Without a logged-in courier, start returns while still inactive, so a later call can try
        // again.
        courierWrapper = AuthorizationManager.getInstance().courier ?: return
        // If the courier has no active orders, no listener is added and the refresh below produces
        // an empty list.
        activeOrders = courierWrapper?.activeOrders?.also {
            it.addOnUpdateListener(updateListener)
        }
        isActive = true

        refreshActiveGeofences()
    }

    override fun onGeofencesTriggered(
        location: Location,
        geofenceIds: List<String>,
        transition: GeofenceTransition
    ) {
        Logger.debug(LOG_CAT, "Geofences tiggered $geofenceIds; transition $transition")

        // An id that fails to parse, such as one with an unknown zone prefix or with no '-', is
        // logged and skipped without failing the whole event.
        val geofences = geofenceIds.mapNotNull {
            try {
                AddressGeofence.parse(it)
            } catch (t: Throwable) {
                Logger.error(LOG_CAT, "Invalid geofence request id: $it", t)
                null
            }
        }

        // The filter stores a time for every geofence it checks, so all ids in the event update
        // the throttle. The event goes on if at least one geofence passed.
        val filteredGeofences = geofences.filter(throttleFilter)
        if (filteredGeofences.isEmpty()) return

        // Before API 18, mock detection relies on the global allow-mock-locations setting; later
        // versions use the flag on the location itself.
        val isFromMockLocation = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Settings.Secure.getString(app.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) != "0"
        } else {
            @Suppress("DEPRECATION")
            location.isFromMockProvider
        }

        if (isFromMockLocation && "prod".equals("prod", ignoreCase = true)) {
            Logger.warn(LOG_CAT, "Ignoring geofence event from mock location")
            return
        }

        // Only an enter submits the location, but exit events have already refreshed the throttle
        // times above.
        if (transition == GeofenceTransition.ENTER) {
            LocationTrackingController.sendLocation(
                location
            ).subscribe(
                this::onLocationSubmitted,
                this::onLocationSubmitFailed
            ).isDisposed()
        }
    }

    private fun onLocationSubmitted() {
        Logger.debug(LOG_CAT, "Submitted user location by geofence")
    }

    private fun onLocationSubmitFailed(throwable: Throwable) {
        Logger.warn(LOG_CAT, "Failed to submit geofence location")
    }

    private fun refreshActiveGeofences() {
        val activeGeofences = mutableListOf<AddressGeofence>()

        activeOrders?.items?.forEach { order ->
            order.addresses?.forEach { address ->
                if (!address.isFinished) {
                    val id = address.id

                    activeGeofences.add(
                        AddressGeofence(
                            id,
                            AddressGeofence.Zone.CHECKIN,
                            address.lat,
                            address.lon
                        )
                    )
                    activeGeofences.add(
                        AddressGeofence(
                            id,
                            AddressGeofence.Zone.ARRIVAL,
                            address.lat,
                            address.lon
                        )
                    )
                }
            }
        }

        // The list is capped at 100 entries. For example, 60 unfinished addresses give 120
        // entries, and only both zones of the first 50 addresses are kept.
        val geofencesToTrack = activeGeofences.subList(0, min(100, activeGeofences.size))

        // Data class equality compares id, zone and coordinates, so an unchanged order set skips
        // re-registration.
        if (geofencesToTrack == geofences) return

        geofences = geofencesToTrack

        // Previous geofences are removed before the new list is added. With an empty list, nothing
        // stays registered.
        removeGeofences()
        if (geofences.isEmpty()) return

        val request =
            GeofencingRequest.Builder().apply {
                addGeofences(geofences.map { it.toGeofence() })
            }.build()

        geofencingClient.addGeofences(request, geofencePendingIntent)
            .addOnSuccessListener(this::onGeofencesAdded)
            .addOnFailureListener(this::onAddGeofencesFailed)
    }

    private fun onGeofencesAdded(v: Void?) {
        Logger.debug(LOG_CAT, "${geofences.size} geofences added")
    }

    private fun onAddGeofencesFailed(error: Exception) {
        Logger.error(LOG_CAT, "Failed to add geofences", error)
    }

    private fun removeGeofences() {
        geofencingClient.removeGeofences(geofencePendingIntent)
            .addOnSuccessListener(this::onGeofencesRemoved)
            .addOnFailureListener(this::onRemoveGeofencesFailed)
    }

    private fun onGeofencesRemoved(v: Void?) {
        Logger.debug(LOG_CAT, "All geofences removed")
    }

    private fun onRemoveGeofencesFailed(error: Exception) {
        Logger.error(LOG_CAT, "Failed to clear geofences", error)
    }

    /**
     * A geofence passes when it has no stored time, or when its stored time is at least 300
     * seconds old. The time is stored even when the geofence is throttled. So triggers at 0, 200
     * and 400 seconds give pass, throttled, throttled, because 400 is only 200 seconds after 200.
     */
    private val throttleFilter: (AddressGeofence) -> Boolean = { geofence ->
        val oldTime = lastSubmittedTimes[geofence]
        val newTime = DateTime.now()
        lastSubmittedTimes[geofence] = newTime

        if (oldTime != null &&
            Seconds.secondsBetween(oldTime, newTime).seconds <
            THROTTLE_PERIOD_SECONDS
        ) {
            Logger.debug(LOG_CAT, "Geofence ${geofence.geofenceId} throttled")
            false
        } else {
            true
        }
    }

    companion object {
        private const val THROTTLE_PERIOD_SECONDS = 300
        private const val LOG_CAT = "Geofences"
    }
}
