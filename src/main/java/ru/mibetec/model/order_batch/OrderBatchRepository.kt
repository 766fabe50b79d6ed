/*
 * Defines the contract for order batch data: single batches looked up by id, the available and
 * active batch lists with their update state, and actions on a batch such as abandoning it or
 * changing its status. Most operations return RxJava Single, Observable or Completable, while
 * isOrderInBatch and getOrderByNumber answer synchronously.
 */
package ru.mibetec.model.order_batch

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.OrderBatch

interface OrderBatchRepository {

    fun getOrderBatch(id: Long): Single<OrderBatch>

    fun refreshOrderBatch(id: Long): Single<OrderBatch>

    fun fetchOrderBatch(id: Long): Single<OrderBatch>

    fun observeOrderBatch(id: Long): Observable<NetworkResource.Snapshot<OrderBatch>>

    fun clearOrderBatches(): Completable

    fun updateOrderInBatches(order: Order): Completable

    /**
     * Returns list of available order batches
     */
    fun refreshAvailableOrderBatches(context: OrdersUpdateContext)
        : Single<List<OrderBatch>>

    /**
     * Each emission pairs the list's update state with the batch list, and the list may be null.
     */
    fun observeAvailableBatchesState(): Observable<Pair<AvailableBatchesState, List<OrderBatch>?>>

    fun getAvailableOrderBatches(): Single<List<OrderBatch>>

    fun observeActiveBatchesState(): Observable<Pair<ActiveBatchesState, List<OrderBatch>?>>

    fun getActiveOrderBatches(): Single<List<OrderBatch>>

    fun isOrderInBatch(order: Order): Boolean

    fun getOrderByNumber(number: String): Order?

    fun abandonOrderBatch(orderBatchId: Long, reasonId: Long): Completable

    fun changeStatus(orderBatchId: Long, listRefreshId: String?): Completable

    fun queryAbandonReasons(orderBatchId: Long): Single<List<AbandonOrderBatchReason>>

    /**
     * Update state of the available list; besides timing and the last error it carries why orders
     * may be hidden, the courier's debt and the refresh id sent with the list.
     */
    data class AvailableBatchesState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean,
        val hiddenReason: OrdersHiddenReason?,
        val courierDebt: BigDecimal?,
        val refreshId: String?
    )

    data class ActiveBatchesState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean
    )

}
