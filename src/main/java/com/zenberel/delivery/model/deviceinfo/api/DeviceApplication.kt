package com.zenberel.delivery.model.deviceinfo.api

import com.google.gson.annotations.SerializedName

/**
 * The app installation the server keeps for this device; its id addresses the permission updates.
 */
data class DeviceApplication(
    @SerializedName("id")
    val id: String
)
