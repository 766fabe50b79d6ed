/*
 * Creates a new GeofenceProvider on each call, typed as a GeofenceListener.
 */
package com.zenberel.delivery.location.geofence

class GeofenceProviderFactory {
    fun create(): GeofenceListener = GeofenceProvider()
}
