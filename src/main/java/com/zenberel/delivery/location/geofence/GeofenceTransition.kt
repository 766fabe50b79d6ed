package com.zenberel.delivery.location.geofence

/** The geofence transitions the app listens for: entering and leaving an address's area. */
enum class GeofenceTransition {
    ENTER,
    EXIT
}
