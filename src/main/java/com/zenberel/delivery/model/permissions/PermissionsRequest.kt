/*
 * Request body that Gson serializes to device_application_id and location_tracking, both sent as
 * strings.
 */
package com.zenberel.delivery.model.permissions

import com.google.gson.annotations.SerializedName

class PermissionsRequest(
    @SerializedName("device_application_id") private val deviceApplicationId: String,
    @SerializedName("location_tracking") private val tracking: String
)
