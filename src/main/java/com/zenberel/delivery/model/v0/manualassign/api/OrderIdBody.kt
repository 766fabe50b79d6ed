/*
 * Request body that Gson serializes as an order_id key.
 */
package com.zenberel.delivery.model.v0.manualassign.api

import com.google.gson.annotations.SerializedName

class OrderIdBody(
    @SerializedName("order_id") private val orderId: Long
)
