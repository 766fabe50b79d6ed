package com.zenberel.delivery.model.deviceinfo.api

import com.google.gson.annotations.SerializedName

/**
 * Server's response to [DeviceInfoApi.submitDeviceInfo].
 */
data class DeviceInfoResponse(

    @SerializedName("device_application")
    var application: DeviceApplication?,

    @SerializedName("is_successful")
    var isSuccessful: Boolean
)
