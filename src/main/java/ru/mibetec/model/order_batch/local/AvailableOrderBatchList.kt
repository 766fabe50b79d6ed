/*
 * Bundles a list of order batches with an optional hidden reason, debt amount and refresh id, and
 * compares two lists by value over all four fields.
 */
package ru.mibetec.model.order_batch.local

import java.math.BigDecimal

import ru.mibetec.model.order.local.OrdersHiddenReason

class AvailableOrderBatchList(
    val batches: List<OrderBatch>,
    val hiddenReason: OrdersHiddenReason?,
    val debt: BigDecimal?,
    val refreshId: String?
) {
    override fun toString(): String {
        return "AvailableOrderBatchList(batches=$batches, hiddenReason=$hiddenReason, " +
            "debt=$debt, refreshId=$refreshId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableOrderBatchList) return false

        if (batches != other.batches) return false
        if (hiddenReason != other.hiddenReason) return false
        // BigDecimal equality also compares scale, so debts of 1.0 and 1.00 make the lists
        // unequal, and their hashes differ too.
        if (debt != other.debt) return false
        if (refreshId != other.refreshId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = batches.hashCode()
        // A null field adds 0 to the hash, which matches equals treating two nulls as equal.
        result = 31 * result + (hiddenReason?.hashCode() ?: 0)
        result = 31 * result + (debt?.hashCode() ?: 0)
        result = 31 * result + (refreshId?.hashCode() ?: 0)
        return result
    }
}
