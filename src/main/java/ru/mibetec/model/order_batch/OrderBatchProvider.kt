/*
 * Serves order batches by combining OrderBatchApi calls, two list resources (available and active)
 * and a lazily filled map of per-batch detail resources. The resources invalidate each other. When
 * a list refreshes, it invalidates the cached detail resources of the refreshed ids. When a detail
 * changes status, it invalidates the lists for its old and new status. Accepting or abandoning a
 * batch goes through the API first and then refreshes the lists. observeAvailableBatchesState also
 * follows the courier and reloads available batches when the working flag flips.
 */
package ru.mibetec.model.order_batch

import app.data.room.resource.DaoProvider
import app.core.RxSchedulers
import app.courier.CourierRepository
import io.reactivex.Observable
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.utils.OptionalValue
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.dto.AbandonBatchRequest
import ru.mibetec.model.order_batch.dto.AbandonReasonsResponse
import ru.mibetec.model.order_batch.dto.LogOrderBatchViewRequest
import ru.mibetec.model.order_batch.dto.OrderBatchApi
import ru.mibetec.model.order_batch.dto.OrderBatchResponse
import ru.mibetec.model.order_batch.dto.TakeBatchRequest
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.ActiveOrderBatchListNetworkResource
import ru.mibetec.model.order_batch.local.AvailableOrderBatchList
import ru.mibetec.model.order_batch.local.AvailableOrderBatchListNetworkResource
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_batch.local.OrderBatchDao
import ru.mibetec.model.order_batch.local.OrderBatchError
import ru.mibetec.model.order_batch.local.OrderBatchLoadingException
import ru.mibetec.model.order_batch.local.OrderBatchResource

class OrderBatchProvider(
    private val api: OrderBatchApi,
    private val courierProviderContract: CourierRepository,
    private val database: DaoProvider,
) : OrderBatchRepository {

    /**
     * Holds one detail resource per batch id. Entries are created only by
     * getOrderBatchDetailsResource and all are dropped by resetCacheState.
     */
    private val detailsResources: HashMap<Long, OrderBatchResource> = hashMapOf()

    /**
     * Invalidates the detail resource of each refreshed id that is already cached. Ids with no
     * cached resource are skipped, because nothing is created here.
     */
    private val availableBatchList = AvailableOrderBatchListNetworkResource(api, database) { refreshedBatches ->
        refreshedBatches.forEach { refreshedBatch ->
            detailsResources[refreshedBatch]
                ?.invalidate()
        }
    }

    /**
     * Does the same invalidation as the available list, for refreshes of the active list.
     */
    private val activeBatchList = ActiveOrderBatchListNetworkResource(api, database) { refreshedBatches ->
        refreshedBatches.forEach { refreshedBatch ->
            detailsResources[refreshedBatch]
                ?.invalidate()
        }
    }

    /**
     * Repeated calls for one id return the same stored resource, so all callers share its
     * observers and its cached data.
     */
    private fun getOrderBatchDetailsResource(orderBatchId: Long) =
        detailsResources.getOrPut(orderBatchId) {
            // Invalidates the lists for both the old and the new status. For example, AVAILABLE to
            // ACTIVE invalidates both lists. A null previous state invalidates only the list for
            // the new status.
            OrderBatchResource(orderBatchId, api, database) { orderId, previousBatchState, newBatchState ->
                previousBatchState?.let { refreshForStatus(it) }
                refreshForStatus(newBatchState)
            }
        }

    /**
     * Orders match by id only, so another Order object with the same id counts as contained.
     */
    private fun containsOrder(order: Order, batch: OrderBatch) =
        batch.orders.any { ord -> ord.id == order.id }

    /**
     * Only AVAILABLE and ACTIVE map to a list. Every other status invalidates nothing.
     */
    private fun refreshForStatus(status: OrderBatch.Status) {
        when (status) {
            OrderBatch.Status.AVAILABLE -> availableBatchList.invalidate()
            OrderBatch.Status.ACTIVE -> activeBatchList.invalidate()
            else -> {
            }
        }
    }

    /**
     * A null reasons list gives an empty result.
     */
    private fun mapAbandonReasons(response: AbandonReasonsResponse) =
        response.reasons.orEmpty().map { AbandonOrderBatchReason(it) }

    /**
     * Writes the in-memory batch as it is currently held, as a one-element insertAll.
     */
    private fun saveBatch(batch: OrderBatch) {
        database.getDao(OrderBatchDao::class.java).insertAll(listOf(batch))
    }

    /**
     * Both deletes run in one transaction so they apply together. The lists are then invalidated
     * and the detail map is emptied, so later lookups build fresh resources.
     */
    private fun resetCacheState() {
        val orderBatchDao = database.getDao(OrderBatchDao::class.java)
        database.runInTransaction {
            orderBatchDao.deleteAll()
            orderBatchDao.clear()
        }
        availableBatchList.invalidate()
        activeBatchList.invalidate()
        detailsResources.clear()
    }

    /**
     * These casts are unchecked. Snapshot data that is absent gives null here, while
     * extractAvailableBatches turns it into an empty list.
     */
    private fun extractActiveBatches(snapshot: NetworkResource.Snapshot<*>) =
        snapshot.data as List<OrderBatch>?

    private fun extractActiveBatchesIfNeeded(snapshot: NetworkResource.Snapshot<*>) =
        snapshot.data as List<OrderBatch>?

    private fun extractAvailableBatches(snapshot: NetworkResource.Snapshot<*>) =
        (snapshot.data as AvailableOrderBatchList?)?.batches ?: emptyList()

    /**
     * The cast gives null when the snapshot holds no data.
     */
    private fun extractBatch(snapshot: NetworkResource.Snapshot<*>) =
        snapshot.data as OrderBatch?

    private fun extractBatchData(snapshot: NetworkResource.Snapshot<*>) =
        snapshot.data as OrderBatch?

    private fun refreshLists() {
        availableBatchList.invalidate()
        activeBatchList.invalidate()
    }

    /**
     * Puts the accepted batch from the response straight into its detail resource. The !! throws
     * when the response carries no batch, which fails the Single.
     */
    private fun acceptAndLoad(orderBatchId: Long, response: OrderBatchResponse): io.reactivex.SingleSource<NetworkResource.Snapshot<OrderBatch>> =
        getOrderBatchDetailsResource(orderBatchId).putData(response.orderBatch!!)

    /**
     * Reloads both lists in parallel and swallows each one's error, so the Completable completes
     * even when a reload fails.
     */
    private fun refreshBothLists() =
        io.reactivex.Completable.mergeArray(
            availableBatchList.loadAvailableBatches(OrdersUpdateContext.AUTO_BY_UI).ignoreElement().onErrorComplete(),
            activeBatchList.update()
                .ignoreElement()
                .onErrorComplete()
        )

    /**
     * Merges the snapshot state with hiddenReason, debt and refreshId from the data. When the data
     * is null, those fields and the batch list are null too.
     */
    private fun toAvailableSnapshotPair(snapshot: NetworkResource.Snapshot<*>): Pair<OrderBatchRepository.AvailableBatchesState, List<OrderBatch>?> {
        val data = (snapshot.data as AvailableOrderBatchList?)
        val state = OrderBatchRepository.AvailableBatchesState(snapshot.state.lastSuccessfulUpdate, snapshot.state.error, snapshot.state.isUpdating, data?.hiddenReason, data?.debt, data?.refreshId)
        return state to data?.batches
    }

    private fun disposeSubscription(subscription: io.reactivex.disposables.Disposable) {
        subscription.dispose()
    }

    /**
     * Reloads available batches only on a transition. A courier going from not working to working
     * triggers one reload, and repeated emissions with the same value trigger none. A missing
     * courier counts as not working.
     */
    private fun updateWorkingState(isWorking: Ref.BooleanRef, courier: OptionalValue<CourierWithRelations>) {
        val isPreviouslyWorking = isWorking.element
        // A null courier or a null flag counts as not working.
        isWorking.element = courier.value?.isWorking == true
        if (isPreviouslyWorking != isWorking.element) {
            // Reload the available batches whenever the courier's working state changes
            refreshAvailableOrderBatches(OrdersUpdateContext.AUTO_BY_UI)
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }
    }

    /**
     * Like the available pair but with no extra fields. The list is cast from the data and may be
     * null.
     */
    private fun toActiveSnapshotPair(snapshot: NetworkResource.Snapshot<*>) =
        OrderBatchRepository.ActiveBatchesState(snapshot.state.lastSuccessfulUpdate, snapshot.state.error, snapshot.state.isUpdating) to snapshot.data as List<OrderBatch>?

    private class OrderBatchErrorTransformer<T> : SingleTransformer<T, T> {
        // Maps any error to OrderBatchLoadingException. An unknown API error becomes Unknown.
        // INVALID_PARAMETERS with a NOT_FOUND parameter code becomes Unavailable. Anything else,
        // including non-API errors, becomes Failure wrapping the original. The Unknown check comes
        // first, so an unknown error is never read as Unavailable.
        override fun apply(upstream: io.reactivex.Single<T>): io.reactivex.SingleSource<T> =
            upstream.onErrorResumeNext {
                io.reactivex.Single.error(
                    OrderBatchLoadingException(
                        when {
                            it is ApiException && it.error.isUnknown -> OrderBatchError.Unknown
                            it is ApiException &&
                                it.error.codes.contains(ApiErrorCode.INVALID_PARAMETERS) &&
                                it.error.parseParameterErrorCode() == ApiParameterErrorCode.NOT_FOUND -> OrderBatchError.Unavailable

                            else -> OrderBatchError.Failure(it)
                        }
                    )
                )
            }
    }

    /**
     * Runs the detail resource's update, maps its errors, then unwraps the batch from the
     * snapshot.
     */
    override fun getOrderBatch(orderBatchId: Long): io.reactivex.Single<OrderBatch> =
        getOrderBatchDetailsResource(orderBatchId).update().compose(OrderBatchErrorTransformer()).map { extractBatchData(it) }

    /**
     * Only sends a view-log request pairing the batch id with the list refresh id. No local cache
     * or resource is touched.
     */
    override fun changeStatus(orderBatchId: Long, listRefreshId: String?): io.reactivex.Completable =
        api.logOrderBatchView(LogOrderBatchViewRequest(listRefreshId, orderBatchId))

    /**
     * Reads through the detail resource with the CACHE_ONLY source and maps its errors the same
     * way getOrderBatch does.
     */
    override fun refreshOrderBatch(orderBatchId: Long): io.reactivex.Single<OrderBatch> =
        getOrderBatchDetailsResource(orderBatchId).retrieveCurrentData(NetworkResource.Source.CACHE_ONLY).compose(
            OrderBatchErrorTransformer()
        )

    override fun abandonOrderBatch(
        orderBatchId: Long,
        reasonId: Long
    ): io.reactivex.Completable {
        // Makes the API call, waits 500 ms, then refreshes both lists. An API error ends the chain
        // before the wait. defer builds the refresh only after the wait, and refresh errors are
        // swallowed.
        return api.abandonOrderBatch(AbandonBatchRequest(orderBatchId, reasonId))
            .concatWith(io.reactivex.Completable.timer(500L, TimeUnit.MILLISECONDS))
            .concatWith(
                io.reactivex.Completable.defer {
                    refreshBothLists()
                }
            )
    }

    /**
     * On success, stores the returned batch in its detail resource and then invalidates both
     * lists. Errors here do not pass through OrderBatchErrorTransformer.
     */
    override fun fetchOrderBatch(orderBatchId: Long): io.reactivex.Single<OrderBatch> =
        api.acceptOrderBatch(TakeBatchRequest(orderBatchId)).flatMap {
            acceptAndLoad(orderBatchId, it)
        }.doOnSuccess { refreshLists() }.map { extractBatch(it) }

    /**
     * Uses updateIfNeeded, whereas refreshAvailableOrderBatches always loads with the given update
     * context.
     */
    override fun getAvailableOrderBatches(): io.reactivex.Single<List<OrderBatch>> =
        availableBatchList.updateIfNeeded().map { extractAvailableBatches(it) }

    override fun refreshAvailableOrderBatches(updateContext: OrdersUpdateContext): io.reactivex.Single<List<OrderBatch>> =
        availableBatchList.loadAvailableBatches(updateContext).map { extractAvailableBatches(it) }

    override fun getActiveOrderBatches(): io.reactivex.Single<List<OrderBatch>> {
        return activeBatchList.update().map { extractActiveBatches(it) }
    }

    /**
     * The courier subscription starts when this method is called, not when the returned stream is
     * subscribed. It is disposed only through doOnDispose.
     */
    override fun observeAvailableBatchesState(): Observable<Pair<OrderBatchRepository.AvailableBatchesState, List<OrderBatch>?>> {
        val isWorking = Ref.BooleanRef()
        // Seeding the flag with the current courier means an emission with an unchanged working
        // state triggers no reload.
        isWorking.element = courierProviderContract.getCurrentCourier()?.isWorking == true
        val subscription = courierProviderContract.observeCourier()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe {
                updateWorkingState(isWorking, it)
            }

        return availableBatchList.observe()
            .map {
                toAvailableSnapshotPair(it)
            }.doOnDispose {
                disposeSubscription(subscription)
            }
    }

    override fun observeActiveBatchesState(): Observable<Pair<OrderBatchRepository.ActiveBatchesState, List<OrderBatch>?>> =
        activeBatchList.observe().map { toActiveSnapshotPair(it) }

    override fun clearOrderBatches(): io.reactivex.Completable =
        io.reactivex.Completable.fromAction {
            resetCacheState()
        }

    override fun queryAbandonReasons(orderBatchId: Long): io.reactivex.Single<List<AbandonOrderBatchReason>> =
        api.queryOrderBatchAbandonReasons(orderBatchId).map { mapAbandonReasons(it) }

    /**
     * The batch is looked up when this method is called, not on subscription. The cached batch is
     * saved, not the given order object. The Completable completes immediately when no active
     * batch holds an order with that id, or when there is no data.
     */
    override fun updateOrderInBatches(order: Order): io.reactivex.Completable {
        val batch = activeBatchList.currentData?.firstOrNull { containsOrder(order, it) }
        return if (batch != null) {
            io.reactivex.Completable.fromAction {
                saveBatch(batch)
            }
        } else {
            io.reactivex.Completable.complete()
        }
    }

    override fun observeOrderBatch(orderBatchId: Long): Observable<NetworkResource.Snapshot<OrderBatch>> =
        getOrderBatchDetailsResource(orderBatchId).observe()

    /**
     * Checks only the in-memory data of both lists. Null data counts as not containing the order.
     */
    override fun isOrderInBatch(order: Order): Boolean =
        availableBatchList.currentData?.batches?.any { containsOrder(order, it) } == true
            || activeBatchList.currentData?.any { containsOrder(order, it) } == true

    /**
     * Searches only the active batches and returns null when there is no data or no order whose id
     * matches.
     */
    override fun getOrderByNumber(orderId: String): Order? =
        activeBatchList.currentData
            ?.flatMap { it.orders }
            ?.firstOrNull { it.id == orderId }
}
