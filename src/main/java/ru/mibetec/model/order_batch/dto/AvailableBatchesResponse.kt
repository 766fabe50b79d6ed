/*
 * Reply listing batches that may be taken, plus a deny reason, a debt amount as a string, and a
 * refresh id later sent back when logging a view.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class AvailableBatchesResponse {

  @SerializedName("available_order_batches")
  val availableOrderBatches: List<OrderBatchDto>? = null

  @SerializedName("deny_reason")
  val denyReason: String? = null

  @SerializedName("courier_debt")
  val courierDebt: String? = null

  @SerializedName("order_batch_list_refresh_id")
  val orderBatchListRefreshId: String? = null
}
