/*
 * Defines the payload variants kept with a screen notification. ScreenNotification writes them to
 * JSON with Gson and reads them back into a subclass the caller names.
 */
package com.zenberel.delivery.notifications.action_push.local

import com.google.gson.annotations.SerializedName

sealed class ActionParameters {
    /**
     * Has no fields, so Gson writes it as an empty JSON object.
     */
    class EmptyParameters : ActionParameters()

    class OrderPointParameters(
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("pointId")
        val pointId: String
    ) : ActionParameters()

    class MessageParameters(
        @SerializedName("title")
        val title: String,
        @SerializedName("message")
        val msg: String
    ) : ActionParameters()
}
