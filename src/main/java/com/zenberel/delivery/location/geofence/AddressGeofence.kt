package com.zenberel.delivery.location.geofence

import com.google.android.gms.location.Geofence
import org.joda.time.Hours

/**
 * A geofence of the given zone around an address
 *
 * @param addressId Address id
 * @param zone Geofence zone
 * @param lat Geofence lat
 * @param lon Geofence lon
 */
data class AddressGeofence(
    private val addressId: String,
    private val zone: Zone,
    private val lat: Double,
    private val lon: Double
) {
    /**
     * The id has the form "ZONE-addressId", e.g. "CHECKIN-42"; parse splits it on '-' to rebuild
     * the zone and address id.
     */
    val geofenceId = "$zone-$addressId"

    fun toGeofence(): Geofence {
        return Geofence.Builder()
            .setRequestId(geofenceId)
            .setCircularRegion(lat, lon, zone.range)
            .setExpirationDuration(Hours.TWO.toStandardDuration().standardSeconds * 1000)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or
                        Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .build()
    }

    /**
     * A geofence zone with its radius
     */
    enum class Zone(val range: Float) {
        CHECKIN(300f),
        ARRIVAL(100f)
    }

    companion object {
        /**
         * Parses a request id to [AddressGeofence]
         */
        fun parse(requestId: String): AddressGeofence {
            val (zoneString, addressId) = requestId.split('-', limit = 2)
            // Throws when the zone name is unknown; GeofenceProvider catches this and skips the
            // id.
            val zone = Zone.values().firstOrNull { it.toString() == zoneString }!!
            // Coordinates are not in the request id, so parsed instances carry 0.0 and equal only
            // other parsed instances with the same zone and id.
            return AddressGeofence(addressId, zone, 0.0, 0.0)
        }
    }
}
