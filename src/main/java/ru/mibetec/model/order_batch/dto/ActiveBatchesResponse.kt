/*
 * Wrapper that Gson fills with active batches; null if the key is missing.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class ActiveBatchesResponse {
  @SerializedName("active_order_batches") val activeOrderBatches: List<OrderBatchDto>? = null
}
