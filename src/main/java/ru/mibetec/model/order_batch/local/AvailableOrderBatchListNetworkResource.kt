/*
 * Keeps the available order batches and the list's extra info in step with the server.
 * loadAvailableBatches records the OrdersUpdateContext that fetchRemote sends as a label, then
 * calls the base class update. saveData replaces the AVAILABLE rows and the stored list info in
 * one transaction and reports the new ids, while loadFromDatabase combines the stored batches with
 * that info.
 */
package ru.mibetec.model.order_batch.local

import app.data.room.resource.DaoProvider
import io.reactivex.Single
import app.core.base.logging.CrashReporter
import java.math.BigDecimal
import org.joda.time.Period
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.dto.AvailableBatchesResponse
import ru.mibetec.model.order_batch.dto.OrderBatchApi
import ru.mibetec.model.order_batch.local2.AvailableOrderBatchListInfo

/**
 * Network resource for [AvailableBatchesResponse]
 */
class AvailableOrderBatchListNetworkResource(
    private val api: OrderBatchApi,
    private val database: DaoProvider,
    private val onChangeListener: (List<Long>) -> Unit
) : @Suppress("LeakingThis") RoomNetworkResource<AvailableBatchesResponse, AvailableOrderBatchList>(
    database, OrderBatch.Status.AVAILABLE.toString()
) {

    /**
     * Parameter for update request
     */
    private var updateContext: OrdersUpdateContext = OrdersUpdateContext.AUTO_BY_UI
    private val dao = database.getDao(OrderBatchDao::class.java)

    override fun loadFromDatabase(): AvailableOrderBatchList {
        // A failed batch read is reported and becomes an empty list, which is still combined with
        // the stored info.
        val orders = try {
            dao.getByStatus(OrderBatch.Status.AVAILABLE)
        } catch (ex: Throwable) {
            CrashReporter.report(Exception("Cannot restore available batch orders", ex))
            emptyList()
        }
        // When getQuery returns null, hiddenReason, debt and refreshId all end up null.
        return dao.getQuery()
            .let { AvailableOrderBatchList(orders, it?.hiddenReason, it?.debt, it?.refreshId) }
    }

    override fun saveData(response: AvailableBatchesResponse) {
        val orderBatches = response.availableOrderBatches!!.mapIndexed { index, dto ->
            OrderBatch.fromDto(dto, index)
        }
        val hiddenReason = OrdersHiddenReason.getReasonForKey(response.denyReason)
        val debt = response.courierDebt?.let { BigDecimal(it) }
        val info = AvailableOrderBatchListInfo(
            orderBatchId = 0,
            hiddenReason = hiddenReason,
            debt = debt,
            refreshId = response.orderBatchListRefreshId
        )
        // Doing the delete, the insert and the info write in one transaction keeps the batches and
        // their info updated together.
        database.runInTransaction {
            dao.deleteByStatus(OrderBatch.Status.AVAILABLE)
            dao.insertAll(orderBatches)
            dao.setQuery(info)
        }
        // The listener runs after the transaction with the ids of the saved batches, or an empty
        // list when the server returned none.
        onChangeListener(orderBatches.map { it.id })
    }

    /**
     * Update with correct update context
     */
    fun loadAvailableBatches(updateContext: OrdersUpdateContext)
        : Single<NetworkResource.Snapshot<AvailableOrderBatchList>> {

        // The context must be stored before update(), since fetchRemote reads this field; it stays
        // in place for later refreshes that pass no context.
        this.updateContext = updateContext
        return update()
    }

    override fun fetchRemote(): Single<AvailableBatchesResponse> {
        return api.queryAvailableBatches(updateContext.label)
    }

    override fun getRefreshPeriod(): Period = Period.minutes(3)

}
