/*
 * Gson body for the abandon-order call: order id, chosen reason id, and an optional message that
 * is allowed to be null.
 */
package com.zenberel.delivery.model.order.abandon

import com.google.gson.annotations.SerializedName

internal class AbandonOrderRequest(
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("reason_id") private val reasonId: Int,
    @SerializedName("message") private val message: String?
)
