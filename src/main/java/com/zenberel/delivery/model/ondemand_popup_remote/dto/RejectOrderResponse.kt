/*
 * Reject reply; isCourierBanned stays null when is_courier_banned is absent or null in the JSON.
 */
package com.zenberel.delivery.model.ondemand_popup_remote.dto

import com.google.gson.annotations.SerializedName

data class RejectOrderResponse(@SerializedName("is_courier_banned") var isCourierBanned: Boolean?) {
    override fun toString() = "RejectOrderResponse(isCourierBanned=$isCourierBanned)"
}
