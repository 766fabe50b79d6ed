/*
 * Gson-mapped activity config payload; accuracy is in meters and the other values in seconds, as
 * the JSON keys state, and every field is a nullable Long, so an absent key leaves null.
 */
package ru.mibetec.model.location.activityconfig.api

import com.google.gson.annotations.SerializedName

data class CourierActivityConfigDto(
    @SerializedName("max_allowed_location_accuracy_meters")
    val maxAllowedLocationAccuracyMeters: Long?,

    @SerializedName("max_allowed_location_age_seconds")
    val maxAllowedLocationAgeSeconds: Long?,

    @SerializedName("location_tracking_interval_seconds")
    val locationTrackingIntervalSeconds: Long?,

    @SerializedName("min_location_tracking_interval_seconds")
    val minLocationTrackingIntervalSeconds: Long?,

    @SerializedName("set_courier_activity_interval_seconds")
    val sendCourierActivityIntervalSeconds: Long?
)
