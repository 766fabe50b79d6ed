/*
 * Room entity holding the courier activity parameters: location accuracy and age limits, the
 * tracking intervals and the activity send interval, each with a built-in default.
 */
package ru.mibetec.model.location.config.local

import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.mibetec.model.location.activityconfig.api.CourierActivityConfigDto

/**
 * Room generates localId on insert when it is null; the DTO constructor does not pass
 * paramsVersion, so rows built from a DTO keep 0.
 */
@Entity
data class CourierActivityConfig(
        @PrimaryKey(autoGenerate = true)
        val localId: Long? = null,

        val paramsVersion: Long = 0,

        val maxAllowedLocationAccuracyMeters: Long = DEFAULT_MAX_ALLOWED_LOCATION_ACCURACY_METERS,
        val maxAllowedLocationAgeSeconds: Long = DEFAULT_MAX_ALLOWED_LOCATION_AGE_SECONDS,
        val locationTrackingIntervalSeconds: Long = DEFAULT_LOCATION_TRACKING_INTERVAL_SECONDS,
        val minLocationTrackingIntervalSeconds: Long = DEFAULT_MIN_LOCATION_TRACKING_INTERVAL_SECONDS,
        val sendCourierActivityIntervalSeconds: Long = DEFAULT_SEND_COURIER_ACTIVITY_INTERVAL_SECONDS
) {

    /**
     * These defaults serve both the primary constructor and any null DTO field.
     */
    private companion object {
        private const val DEFAULT_MAX_ALLOWED_LOCATION_ACCURACY_METERS: Long = 250
        private const val DEFAULT_MAX_ALLOWED_LOCATION_AGE_SECONDS: Long = 180
        private const val DEFAULT_LOCATION_TRACKING_INTERVAL_SECONDS: Long = 30
        private const val DEFAULT_MIN_LOCATION_TRACKING_INTERVAL_SECONDS: Long = 20
        private const val DEFAULT_SEND_COURIER_ACTIVITY_INTERVAL_SECONDS: Long = 30
    }

    /**
     * Builds a row from a server DTO and replaces each null field with its default, so a DTO with
     * only maxAllowedLocationAgeSeconds = 60 yields 250, 60, 30, 20 and 30.
     */
    constructor(dto: CourierActivityConfigDto)
            : this(
            maxAllowedLocationAccuracyMeters
            = dto.maxAllowedLocationAccuracyMeters ?: DEFAULT_MAX_ALLOWED_LOCATION_ACCURACY_METERS,
            maxAllowedLocationAgeSeconds
            = dto.maxAllowedLocationAgeSeconds ?: DEFAULT_MAX_ALLOWED_LOCATION_AGE_SECONDS,
            locationTrackingIntervalSeconds
            = dto.locationTrackingIntervalSeconds ?: DEFAULT_LOCATION_TRACKING_INTERVAL_SECONDS,
            minLocationTrackingIntervalSeconds
            = dto.minLocationTrackingIntervalSeconds ?: DEFAULT_MIN_LOCATION_TRACKING_INTERVAL_SECONDS,
            sendCourierActivityIntervalSeconds
            = dto.sendCourierActivityIntervalSeconds ?: DEFAULT_SEND_COURIER_ACTIVITY_INTERVAL_SECONDS
    )
}
