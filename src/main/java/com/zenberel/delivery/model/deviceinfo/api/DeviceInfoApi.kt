package com.zenberel.delivery.model.deviceinfo.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * API for submitting information about the device.
 */
interface DeviceInfoApi {

    /**
     * Submits given [info] onto the server.
     */
    @POST("update-device-info")
    fun submitDeviceInfo(
        @Body info: DeviceInfoDto
    ): Single<DeviceInfoResponse>
}
