/*
 * Gson body naming the id of the batch to take.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class TakeBatchRequest(
  @SerializedName("order_batch_id") private val orderBatchId: Long
)
