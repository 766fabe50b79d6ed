/*
 * Gson body of the accept call: the popup id under push_id plus the courier's coordinates.
 */
package com.zenberel.delivery.model.ondemand_popup_remote.dto

import com.google.gson.annotations.SerializedName

data class AcceptOrderRequest(
        @SerializedName("push_id") val pushId: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double)
