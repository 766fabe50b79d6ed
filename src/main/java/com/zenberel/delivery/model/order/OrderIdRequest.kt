/*
 * Gson request body carrying a single order id under the order_id key.
 */
package com.zenberel.delivery.model.order

import com.google.gson.annotations.SerializedName

internal class OrderIdRequest(@SerializedName("order_id") private val orderId: String)
