/*
 * Local summary of an available-batch list: the batch id, why orders may be hidden, the debt as a
 * BigDecimal and the refresh id. Equality and hashing cover all four fields, nullables included.
 */
package ru.mibetec.model.order_batch.local2

import java.math.BigDecimal

import ru.mibetec.model.order.local.OrdersHiddenReason

class AvailableOrderBatchListInfo(
  val orderBatchId: Long,
  val hiddenReason: OrdersHiddenReason?,
  val debt: BigDecimal?,
  val refreshId: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvailableOrderBatchListInfo) return false

    if (orderBatchId != other.orderBatchId) return false
    if (hiddenReason != other.hiddenReason) return false
    // BigDecimal equals also compares scale, so debts of 1.0 and 1.00 make two infos unequal.
    if (debt != other.debt) return false
    if (refreshId != other.refreshId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = orderBatchId.hashCode()
    result = 31 * result + (hiddenReason?.hashCode() ?: 0)
    result = 31 * result + (debt?.hashCode() ?: 0)
    result = 31 * result + (refreshId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AvailableOrderBatchListInfo(id=$orderBatchId, hiddenReason=$hiddenReason, debt=$debt, refreshId=$refreshId)"
  }
}
