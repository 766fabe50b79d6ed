/*
 * Declares storage for order batches by status and id, plus saving and reading the query info for
 * the available list.
 */
package ru.mibetec.model.order_batch.local

import ru.mibetec.model.order_batch.local2.AvailableOrderBatchListInfo

interface OrderBatchDao {
    fun insertAll(batches: List<OrderBatch>)
    fun deleteAll()
    fun setQuery(query: AvailableOrderBatchListInfo)
    fun getByStatus(status: OrderBatch.Status): List<OrderBatch>
    fun deleteByStatus(status: OrderBatch.Status)
    fun clear()
    fun getQuery(): AvailableOrderBatchListInfo?
    fun getById(id: Long): OrderBatch?
}
