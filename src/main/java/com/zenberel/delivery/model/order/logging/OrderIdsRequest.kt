package com.zenberel.delivery.model.order.logging

import com.google.gson.annotations.SerializedName

/**
 * Request containing only a list of order ids.
 */
internal class OrderIdsRequest(@SerializedName("order_ids") private val orderIds: List<Int>)
