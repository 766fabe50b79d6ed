/*
 * Keeps the locally stored active order batches in step with the server. fetchRemote queries the
 * active batches, saveData replaces every ACTIVE row in one transaction and reports the new ids,
 * and loadFromDatabase reads them back. The base class is keyed by the ACTIVE status name, and
 * getRefreshPeriod gives it three minutes.
 */
package ru.mibetec.model.order_batch.local

import app.data.room.resource.DaoProvider
import io.reactivex.Single
import app.core.base.logging.CrashReporter
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.model.order_batch.dto.ActiveBatchesResponse
import ru.mibetec.model.order_batch.dto.OrderBatchApi

/**
 * Network resource for [ActiveBatchesResponse]
 */
class ActiveOrderBatchListNetworkResource(
    private val api: OrderBatchApi,
    private val database: DaoProvider,
    private val onChangeListener: (List<Long>) -> Unit
) :
    @Suppress("LeakingThis") RoomNetworkResource<ActiveBatchesResponse, List<OrderBatch>>(
        database, OrderBatch.Status.ACTIVE.toString()
    ) {

    private val dao = database.getDao(OrderBatchDao::class.java)

    override fun loadFromDatabase(): List<OrderBatch> {
        try {
            return dao.getByStatus(OrderBatch.Status.ACTIVE)
        } catch (ex: Throwable) {
            CrashReporter.report(Exception("Cannot restore active batch orders", ex))
            return emptyList()
        }
    }

    override fun saveData(response: ActiveBatchesResponse) {
        // A null activeOrderBatches list throws here, before any stored row is deleted.
        val orderBatches = response.activeOrderBatches!!.mapIndexed { index, dto ->
            OrderBatch.fromDto(dto, index)
        }
        database.runInTransaction {
            dao.deleteByStatus(OrderBatch.Status.ACTIVE)
            dao.insertAll(orderBatches)
        }
        onChangeListener(orderBatches.map { it.id })
    }

    override fun fetchRemote(): Single<ActiveBatchesResponse> {
        return api.queryActiveBatches()
    }

    override fun getRefreshPeriod(): Period = Period.minutes(3)

}
