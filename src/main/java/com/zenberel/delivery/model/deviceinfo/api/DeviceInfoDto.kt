package com.zenberel.delivery.model.deviceinfo.api

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for device info
 */
data class DeviceInfoDto(
    @SerializedName("unique_device_id")
    val uniqueDeviceId: String,

    @SerializedName("token")
    val token: String?,

    @SerializedName("device_type")
    val deviceType: String,

    @SerializedName("push_service")
    val pushService: String?,

    @SerializedName("device_model")
    val deviceModel: String,

    @SerializedName("screen_width")
    val screenWidth: Int,

    @SerializedName("screen_height")
    val screenHeight: Int,

    @SerializedName("battery_capacity")
    val batteryCapacity: Int
)
