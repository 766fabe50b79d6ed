/*
 * Gson request body carrying the batch id and the chosen abandon reason id.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class AbandonBatchRequest(
  @SerializedName("order_batch_id") private val orderBatchId: Long,
  @SerializedName("reason_id") private val reasonId: Long
)
