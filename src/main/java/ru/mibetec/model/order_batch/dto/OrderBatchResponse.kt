/*
 * Wrapper holding a single batch, returned by the fetch and take calls.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class OrderBatchResponse {
  @SerializedName("order_batch") val orderBatch: OrderBatchDto? = null
}
