/*
 * Request body for a client rating: order id, integer rating and an optional comment.
 */
package com.zenberel.delivery.model.rating.api

import com.google.gson.annotations.SerializedName

class RatingRequest(
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("rating") private val rating: Int,
    @SerializedName("comment") private val comment: String?
)
