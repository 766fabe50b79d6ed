/*
 * Keeps one order batch in sync between the network and local storage, under a key built from its
 * id. fetchRemote unwraps the batch from the response. saveData converts the batch, stores it and
 * reports the status change. loadFromDatabase restores the batch, and on any error it reports it
 * and returns null.
 */
package ru.mibetec.model.order_batch.local

import org.joda.time.Period

import app.data.room.resource.DaoProvider
import app.core.base.logging.CrashReporter
import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.model.order_batch.dto.OrderBatchApi
import ru.mibetec.model.order_batch.dto.OrderBatchDto
import ru.mibetec.model.order_batch.dto.OrderBatchResponse

/**
 * Ресурс ЗП
 */
class OrderBatchResource(
    private val batchId: Long,
    private val api: OrderBatchApi,
    database: DaoProvider,
    private val onChangeListener: (Long, OrderBatch.Status?, OrderBatch.Status) -> Unit
) : RoomNetworkResource<OrderBatchDto, OrderBatch>(database, "orderBatch#$batchId") {
    private val dao = database.getDao(OrderBatchDao::class.java)

    private val refreshPeriod = Period.minutes(5)

    override fun fetchRemote(): io.reactivex.Single<OrderBatchDto> {
        return api.queryOrderBatch(batchId)
            .map { response -> extractOrderBatchDto(response) }
    }

    private fun extractOrderBatchDto(response: OrderBatchResponse): OrderBatchDto {
        // Throws NullPointerException when the response holds no batch, which turns the Single
        // into an error.
        return response.orderBatch!!
    }

    override fun loadFromDatabase(): OrderBatch? {
        return try {
            dao.getById(batchId)
        } catch (ex: Throwable) {
            CrashReporter.report(
                Exception("Cannot restore batch order", ex)
            )
            null
        }
    }

    override fun saveData(response: OrderBatchDto) {
        // Reads the old status and sortOrder before inserting, so the listener gets the previous
        // status, null when nothing was cached, and the position carries over to the new batch.
        val oldStatus = currentData?.status
        val newBatch = OrderBatch.fromDto(response, currentData?.sortOrder)
        dao.insertAll(listOf(newBatch))
        onChangeListener.invoke(batchId, oldStatus, newBatch.status)
    }

    override fun getRefreshPeriod() = refreshPeriod
}
