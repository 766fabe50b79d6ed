/*
 * Body reporting that a batch was viewed, tied to the list refresh id from the available-batches
 * reply; a null refresh id is allowed.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class LogOrderBatchViewRequest(
  @SerializedName("order_batch_list_refresh_id") private val listRefreshId: String?,
  @SerializedName("order_batch_id") private val orderBatchId: Long
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LogOrderBatchViewRequest) return false

    if (listRefreshId != other.listRefreshId) return false
    if (orderBatchId != other.orderBatchId) return false

    return true
  }

  /**
   * Folds the refresh id (0 when null) with the batch id, matching the two fields equals checks.
   */
  override fun hashCode(): Int {
    var result = listRefreshId?.hashCode() ?: 0
    result = 31 * result + orderBatchId.hashCode()
    return result
  }

  override fun toString() = "LogOrderBatchViewRequest(listRefreshId=$listRefreshId, orderBatchId=$orderBatchId)"
}
