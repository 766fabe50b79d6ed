/*
 * Gson body of the reject call, with the same three fields as AcceptOrderRequest.
 */
package com.zenberel.delivery.model.ondemand_popup_remote.dto

import com.google.gson.annotations.SerializedName

data class RejectOrderRequest(
        @SerializedName("push_id") val pushId: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double)
