/*
 * Gson body for both popup-receipt calls; the status field tells a timely receipt from a late one.
 */
package com.zenberel.delivery.model.ondemand_popup_remote.dto

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPushStatus

data class MarkPopupDisplayedRequest(
        @SerializedName("push_id") val pushId: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("status") val status: OnDemandPushStatus)
