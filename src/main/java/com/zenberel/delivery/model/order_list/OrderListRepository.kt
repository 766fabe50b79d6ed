/*
 * Combines orders and order batches into one list of OrderScheduleDates, either as one-shot Single
 * reads or as Observable streams that pair the items with a status object. For activeItems and
 * availableItems, the courier's isOrderBatchesEnabled flag decides whether batches are included.
 * For the refresh and observe-available methods, an OrderListItemsMode decides instead. When both
 * sources feed one list, mergeBatchesAndOrders concatenates them and sorts by nextDate with
 * NextDateComparator. saveOrder sends an order either to the courier's cached active orders or to
 * the batch repository, depending on whether the cached list contains it.
 */
package com.zenberel.delivery.model.order_list

import app.orders.state.OrdersRepository
import com.zenberel.delivery.model.order_list.OrderListSource.ActiveOrderListItemsState
import com.zenberel.delivery.model.order_list.OrderListSource.AvailableOrderListItemsState
import com.zenberel.delivery.model.AuthorizationManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderScheduleDates
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.OrderBatch

class OrderListRepository(
        private val authorizationManager: AuthorizationManager,
        private val orderProvider: OrdersRepository,
        private val orderBatchProvider: OrderBatchRepository) : OrderListSource {

    override val activeItems: Single<List<OrderScheduleDates>>
        get() {
            // The courier flag is read each time this getter runs, so every access builds a new
            // Single that reflects the current setting. With batches enabled, zip waits for both
            // sources and fails if either one fails.
            return if (isCourierActive()) {
                Single.zip(orderBatchProvider.getActiveOrderBatches(), orderProvider.getActiveOrders(),
                        BiFunction<List<OrderBatch>, List<Order>, List<OrderScheduleDates>> { orderBatches, orders -> mergeBatchesAndOrders(orderBatches, orders) })
            } else {
                // Only orders are fetched here; the flatMap re-wraps the list so that it is typed
                // as a list of OrderScheduleDates.
                orderProvider.getActiveOrders().flatMap { orders -> Single.just(orders) }
            }
        }

    override val availableItems: Single<List<OrderScheduleDates>>
        get() {
            // Same split as activeItems, but over the available batches and available orders.
            return if (isCourierActive()) {
                Single.zip(orderBatchProvider.getAvailableOrderBatches(), orderProvider.getAvailableOrders(),
                        BiFunction<List<OrderBatch>, List<Order>, List<OrderScheduleDates>> { orderBatches, orders -> mergeBatchesAndOrders(orderBatches, orders) })
            } else {
                orderProvider.getAvailableOrders().flatMap { orders -> Single.just(orders) }
            }
        }

    /**
     * Null inputs count as empty lists. Batches are added before orders, and sortedWith is a
     * stable sort, so items with an equal nextDate keep batches ahead of orders. For example, a
     * batch due at 10:00 and an order due at 09:00 come out as order, then batch. The result is a
     * new list.
     */
    private fun mergeBatchesAndOrders(batches: List<OrderBatch>?, orders: List<Order>?): List<OrderScheduleDates> {
        val result = ArrayList<OrderScheduleDates>()
        if (batches != null) {
            result.addAll(batches)
        }

        if (orders != null) {
            result.addAll(orders)
        }

        return result.sortedWith(NextDateComparator())
    }

    /**
     * True only when a courier and its model exist and isOrderBatchesEnabled is true. A missing courier or
     * model gives false.
     */
    private fun isCourierActive(): Boolean {
        val courierWrapper = authorizationManager.courier
        return courierWrapper?.model?.isOrderBatchesEnabled == true
    }

    /**
     * Если заказ был взят из активных заказов - saveOrder сохранит заказ там же, иначе - сохранит в как заказ в батче
     * @param order заказ для сохранения
     */
    override fun saveOrder(order: Order): Completable {
        // The !! operators throw if there is no courier or its cache holds no active orders, so
        // both must exist before saving. The contains check uses Order equality to decide whether
        // the order belongs to the active list.
        val courierWrapper = authorizationManager.courier!!
        val activeOrders = courierWrapper.cacheManager.activeOrders!!
        return if (activeOrders.orders.contains(order)) {
            // fromCallable defers reSaveOrder until the Completable is subscribed, and the order
            // itself is not passed to it.
            Completable.fromCallable { activeOrders.reSaveOrder() }
        } else {
            // Any order not found among the cached active orders is handled as part of a batch and
            // updated through the batch repository.
            orderBatchProvider.updateOrderInBatches(order)
        }
    }

    /**
     * Calls the refresh methods for the given mode and returns one list, which never mixes batches
     * and orders. ONLY_ORDERS refreshes orders, and ONLY_BATCHES refreshes available batches.
     */
    override fun getItemsForMode(mode: OrderListItemsMode, updateContext: OrdersUpdateContext): Single<List<OrderScheduleDates>> {
        return when (mode) {
            OrderListItemsMode.ONLY_ORDERS -> orderProvider.refreshOrders(updateContext)
                    .flatMap { orders -> Single.just(orders) }
            // Orders are refreshed only when the batch refresh returns an empty list. For example,
            // zero batches leads to refreshOrders with the same updateContext, which returns
            // orders; three batches are returned as they are, and orders are never touched.
            OrderListItemsMode.MIXED_BATCHES_PRIORITY -> orderBatchProvider.refreshAvailableOrderBatches(updateContext)
                    .flatMap { batches -> if (batches.isEmpty()) orderProvider.refreshOrders(updateContext) else Single.just(batches) }
            OrderListItemsMode.ONLY_BATCHES -> orderBatchProvider.refreshAvailableOrderBatches(updateContext)
                    .flatMap { batches -> Single.just(batches) }
        }
    }

    /**
     * Maps repository state streams to an AvailableOrderListItemsState plus items, turning a null
     * item list into an empty one. isBatchMode records which source the items came from, and only
     * that source's refresh id is filled in; the other stays null.
     */
    override fun observeAvailableItems(mode: OrderListItemsMode): Observable<Pair<AvailableOrderListItemsState, List<OrderScheduleDates>>> {
        return when (mode) {
            OrderListItemsMode.ONLY_ORDERS ->
                orderProvider.observeAvailableOrdersState()
                        .map { pair ->
                            val state = pair.first
                            val items = pair.second ?: listOf()

                            Pair(AvailableOrderListItemsState(
                                    lastSuccessfulUpdate = state.lastSuccessfulUpdate,
                                    lastError = state.lastError,
                                    isUpdating = state.isUpdating,
                                    isBatchMode = false,
                                    hiddenReason = state.hiddenReason,
                                    courierDebt = state.courierDebt,
                                    orderListRefreshId = state.refreshId,
                                    orderBatchListRefreshId = null
                            ), items)
                        }

            // combineLatest emits only after both streams have emitted once, then on every
            // emission from either. The branches are checked in order. Until batches have had a
            // successful update, the result is a batch-mode state with no items, even if orders
            // are loaded. Once batches have loaded but their list is null or empty, the orders'
            // state and items are shown with isBatchMode false. Otherwise the batches are shown.
            // Batches and orders are never merged here.
            OrderListItemsMode.MIXED_BATCHES_PRIORITY -> Observable.combineLatest(
                    orderBatchProvider.observeAvailableBatchesState(),
                    orderProvider.observeAvailableOrdersState(),
                    BiFunction { batches: Pair<OrderBatchRepository.AvailableBatchesState, List<OrderBatch>?>, orders: Pair<OrdersRepository.AvailableOrdersState, List<Order>?> ->

                        val batchesState = batches.first
                        val batchItems = batches.second

                        when {
                            batchesState.lastSuccessfulUpdate == null -> Pair(AvailableOrderListItemsState(
                                    lastSuccessfulUpdate = null,
                                    lastError = batchesState.lastError,
                                    isUpdating = batchesState.isUpdating,
                                    isBatchMode = true,
                                    hiddenReason = batchesState.hiddenReason,
                                    courierDebt = batchesState.courierDebt,
                                    orderListRefreshId = null,
                                    orderBatchListRefreshId = null
                            ), emptyList<OrderScheduleDates>())

                            batchItems.isNullOrEmpty() -> Pair(AvailableOrderListItemsState(
                                    lastSuccessfulUpdate = orders.first.lastSuccessfulUpdate,
                                    lastError = orders.first.lastError,
                                    isUpdating = orders.first.isUpdating,
                                    isBatchMode = false,
                                    hiddenReason = orders.first.hiddenReason,
                                    courierDebt = orders.first.courierDebt,
                                    orderListRefreshId = orders.first.refreshId,
                                    orderBatchListRefreshId = null
                            ), orders.second ?: listOf())

                            else -> Pair(AvailableOrderListItemsState(
                                    lastSuccessfulUpdate = batchesState.lastSuccessfulUpdate,
                                    lastError = batchesState.lastError,
                                    isUpdating = batchesState.isUpdating,
                                    isBatchMode = true,
                                    hiddenReason = batchesState.hiddenReason,
                                    courierDebt = batchesState.courierDebt,
                                    orderListRefreshId = null,
                                    orderBatchListRefreshId = batchesState.refreshId
                            ), batchItems)
                        }
                    }
            )

            // Batches only; order state is not observed, so changes to orders cause no emission.
            OrderListItemsMode.ONLY_BATCHES ->
                orderBatchProvider.observeAvailableBatchesState()
                        .map { pair ->
                            val state = pair.first
                            val items = pair.second ?: listOf()

                            Pair(AvailableOrderListItemsState(
                                    lastSuccessfulUpdate = state.lastSuccessfulUpdate,
                                    lastError = state.lastError,
                                    isUpdating = state.isUpdating,
                                    isBatchMode = true,
                                    hiddenReason = state.hiddenReason,
                                    courierDebt = state.courierDebt,
                                    orderListRefreshId = null,
                                    orderBatchListRefreshId = state.refreshId
                            ), items)
                        }
        }
    }

    /**
     * Merges every active batch and order, sorted by nextDate. Unlike activeItems, it does not
     * check the courier's batch flag.
     */
    override fun observeAllItems(): Observable<Pair<ActiveOrderListItemsState, List<OrderScheduleDates>>> {
        return Observable.combineLatest(
                orderBatchProvider.observeActiveBatchesState(),
                orderProvider.observeActiveOrdersState(),
                BiFunction<Pair<OrderBatchRepository.ActiveBatchesState, List<OrderBatch>?>, Pair<OrdersRepository.ActiveOrdersState, List<Order>?>, Pair<ActiveOrderListItemsState, List<OrderScheduleDates>>> { batches, orders ->

                    val lastSuccessfulUpdate = listOfNotNull(batches.first.lastSuccessfulUpdate,
                            orders.first.lastSuccessfulUpdate).maxOrNull()

                    // lastSuccessfulUpdate is the later of the two non-null times, or null when
                    // neither source has updated. For example, batches at 12:00 and orders at
                    // 12:05 give 12:05. lastError comes only from orders, and isUpdating is true
                    // if either source is updating.
                    val state = ActiveOrderListItemsState(
                            lastSuccessfulUpdate = lastSuccessfulUpdate,
                            lastError = orders.first.lastError,
                            isUpdating = orders.first.isUpdating || batches.first.isUpdating
                    )

                    // Uses the same merge as activeItems, so a null item list from either side
                    // counts as empty.
                    val items = mergeBatchesAndOrders(batches.second, orders.second)

                    return@BiFunction Pair(state, items)
                }
        )
    }

    /**
     * Sorts by nextDate in ascending order through compareValues, which places null before any
     * value if nextDate can be null.
     */
    class NextDateComparator : Comparator<OrderScheduleDates> {
        override fun compare(o1: OrderScheduleDates, o2: OrderScheduleDates): Int {
            return compareValues(o1.nextDate, o2.nextDate)
        }
    }
}
