/*
 * Holds one recorded position with its Wi-Fi network name and timestamp, and turns it into a JSON
 * object. When built from an Android Location, it gets id 0 and a time from ServerClock rather
 * than the fix's own time. Equality and hashing cover every field, including the mutable id.
 */
package com.zenberel.delivery.model.location

import android.location.Location
import app.time.formatIsoDateTime
import app.data.room.provider.ServerClock
import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * Location of user
 */
class UserLocation(
    var id: Long,
    val lat: Double,
    val lon: Double,
    val alt: Double,
    val accuracy: Float,
    val activeSsid: String?,
    val time: Long
) {

    constructor(location: Location, activeSsid: String?) : this(
        0,
        location.latitude,
        location.longitude,
        location.altitude,
        location.accuracy,
        activeSsid,
        ServerClock.now().millis
    )

    override fun toString() = "UserLocation(id=$id, lat=$lat, lon=$lon, alt=$alt, " +
            "accuracy=$accuracy, activeSsid=$activeSsid, time=$time)"

    /**
     * time holds epoch milliseconds and is written as an ISO date-time string. A null activeSsid
     * is added as JSON null by Gson's addProperty.
     */
    fun toJsonObject() = JsonObject().apply {
        addProperty("location_datetime", DateTime(time).formatIsoDateTime())
        addProperty("latitude", lat)
        addProperty("longitude", lon)
        addProperty("altitude", alt)
        addProperty("wifi_ssid", activeSsid)
        addProperty("accuracy", accuracy)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLocation) return false

        if (id != other.id) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (alt != other.alt) return false
        if (accuracy != other.accuracy) return false
        if (activeSsid != other.activeSsid) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Standard 31-multiplier combination over the same fields that equals checks, with a null
     * activeSsid contributing 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + alt.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + (activeSsid?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        return result
    }
}
