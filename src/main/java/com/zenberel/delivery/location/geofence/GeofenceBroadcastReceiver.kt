/*
 * Receives geofence broadcasts from Play Services, checks them and passes valid events to the
 * injected GeofenceListener. Each broadcast is dropped with a warning if it carries an error, a
 * transition other than enter or exit, no triggering location or no geofence ids. Only an event
 * that passes every check reaches onGeofencesTriggered.
 */
package com.zenberel.delivery.location.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.zenberel.delivery.DApplication
import app.core.base.logging.Logger
import javax.inject.Inject

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var geofenceProvider: GeofenceListener

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs on every broadcast, because geofenceProvider must be set before the
        // listener call at the end.
        DApplication.getInstance().getAppComponent().inject(this)

        val event = GeofencingEvent.fromIntent(intent)
        if (event.hasError()) {
            Logger.warn(
                LOG_CAT,
                "Geofence event error: ${GeofenceStatusCodes.getStatusCodeString(
                    event.errorCode
                )}"
            )
            return
        }

        val transition = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.ENTER
            Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.EXIT
            else -> {
                Logger.warn(LOG_CAT, "Unknown transition: ${event.geofenceTransition}")
                return
            }
        }

        val location = event.triggeringLocation
        if (location == null) {
            Logger.warn(LOG_CAT, "Geofence event received with null location")
            return
        }

        // Null request ids are skipped, and a missing list becomes empty, which ends handling.
        val geofenceIds = event.triggeringGeofences?.mapNotNull { it.requestId } ?: emptyList()
        if (geofenceIds.isEmpty()) {
            Logger.warn(LOG_CAT, "Geofence ids are empty")
            return
        }

        geofenceProvider.onGeofencesTriggered(location, geofenceIds, transition)
    }

    companion object {
        private const val LOG_CAT = "Geofences"
    }
}
