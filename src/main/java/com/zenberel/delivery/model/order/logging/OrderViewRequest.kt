package com.zenberel.delivery.model.order.logging

import com.google.gson.annotations.SerializedName

/**
 * Request to log view of a concrete order with originating refresh id.
 */
internal class OrderViewRequest(
    @SerializedName("order_list_refresh_id") private val listRefreshId: String,
    @SerializedName("order_id") private val orderId: Int
)
