/*
 * Contract for starting and stopping geofence tracking and for handling triggered geofences with
 * their location.
 */
package com.zenberel.delivery.location.geofence

import android.location.Location

interface GeofenceListener {
    fun start()
    fun stop()
    fun onGeofencesTriggered(
        location: Location,
        geofenceIds: List<String>,
        transition: GeofenceTransition
    )
}
