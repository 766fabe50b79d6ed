/*
 * Exposes the logged-in courier's cached order lists (available, active, completed) as RxJava
 * Singles and Observables, turning the lists' listener callbacks into stream results. One-shot
 * reads go through getOrdersOrFetch, which returns the cached list or falls back to fetchOrders.
 * fetchOrders and getPastOrders create a SingleSubject, register a listener and start the load
 * when subscribed, then remove the listener in doFinally. The observe methods share observeOrders,
 * where a BehaviorSubject is fed a fresh state snapshot on every update or paging callback. Reads
 * through getOrdersList need an authorized courier and throw otherwise; available-order
 * observation also watches the courier's isWorking flag and may refresh server config.
 */
package com.zenberel.delivery.model.order

import app.core.RxSchedulers
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.orders.state.OrdersRepository
import app.orders.state.OrdersRepository.ActiveOrdersState
import app.orders.state.OrdersRepository.AvailableOrdersState
import app.orders.state.OrdersRepository.CompletedOrdersState
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.OrdersList
import com.zenberel.delivery.model.Pageable
import com.zenberel.delivery.model.Updatable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import org.joda.time.DateTime
import org.joda.time.Period
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchRepository

/**
 * Holds no list state of its own; every call looks up the current courier through
 * authorizationManager, so results follow whoever is logged in at call time.
 */
class OrderProvider(
    private val appConfigProvider: AppConfigRepository,
    private val authorizationManager: AuthorizationManager,
    private val timeZoneProvider: TimeZoneProvider,
    private val orderBatchProviderContract: OrderBatchRepository
) : OrdersRepository {

    /**
     * Checks the courier's active orders first, then the batch repository by number; returns null
     * when neither has the id, including when no courier is logged in, since getActiveOrder uses
     * safe calls.
     */
    override fun findOrder(orderId: String): Order? {
        return getActiveOrder(orderId) ?: getBatchOrder(orderId)
    }

    /**
     * Returns the cached active list unless it reports needsUpdate, in which case a network update
     * is run instead.
     */
    override fun getActiveOrders(): Single<List<Order>> {
        return getOrdersOrFetch(Order.Type.ACTIVE, null)
    }

    /**
     * Always runs an update, skipping the needsUpdate check that getActiveOrders makes.
     */
    fun updateActiveOrders(): Single<List<Order>> {
        return fetchOrders(Order.Type.ACTIVE, null)
    }

    /**
     * Forces an update of the COMPLETED list, unlike getCompletedOrders, which may answer from
     * cache.
     */
    override fun getCurrentOrders(): Single<List<Order>> {
        return fetchOrders(Order.Type.COMPLETED, null)
    }

    override fun getCompletedOrders(): Single<List<Order>> {
        return getOrdersOrFetch(Order.Type.COMPLETED, null)
    }

    override fun getPastOrders(): Single<List<Order>> {
        val orders = getOrdersList(Order.Type.COMPLETED)
        val subject = SingleSubject.create<List<Order>>()

        // On success the listener emits orders.orders, the whole list as it stands after the page
        // loads, not only the newly loaded page.
        val pagingListener = PagingOrdersListener(subject, orders)

        // The load starts on each subscription, not when this method is called, and the
        // SingleSubject holds the first page result or paging error. The listener stays attached
        // until the subscription ends or is disposed (a later paging error would reach the ended
        // subject).
        return subject
            .doOnSubscribe { subscribePagingListener(orders, pagingListener, it) }
            .doFinally { unsubscribePagingListener(orders, pagingListener) }
    }

    /**
     * The only fetch that passes a caller-supplied context through to OrdersList.update; the other
     * fetches pass null.
     */
    override fun refreshOrders(context: OrdersUpdateContext): Single<List<Order>> {
        return fetchOrders(Order.Type.AVAILABLE, context)
    }

    override fun getAvailableOrders(): Single<List<Order>> {
        return getOrdersOrFetch(Order.Type.AVAILABLE, null)
    }

    /**
     * Deferred until subscribed; it completes without error even when no courier or active list
     * exists, because saveActiveOrder returns early in those cases.
     */
    override fun saveOrder(order: Order): Completable {
        return Completable.fromAction { saveActiveOrder(order) }
    }

    /**
     * Work starts on subscription and runs on the network scheduler; the callbacks check
     * isDisposed so a result arriving after disposal is dropped.
     */
    override fun getOrderById(orderId: String): Single<Order> {
        return Single.create<Order> { emitter ->
            loadOrderAsync(orderId, emitter)
        }.subscribeOn(RxSchedulers.networkScheduler)
    }

    override fun observeActiveOrdersState(): Observable<Pair<ActiveOrdersState, List<Order>?>>
        {
            // A lastUpdateDate of 0 means the list has never been updated, so it maps to null; any
            // other value becomes a DateTime in the provider's time zone.
            return observeOrders(Order.Type.ACTIVE) { list ->
                ActiveOrdersState(
                    lastSuccessfulUpdate = list.lastUpdateDate.takeIf { it != 0L }?.let { DateTime(it, timeZoneProvider.getTimeZone()) },
                    lastError = list.lastError?.run { LegacyApiException(listOf(this)) },
                    isUpdating = list.isUpdateInProgress
                )
            }
        }

    override fun observeAvailableOrdersState(): Observable<Pair<AvailableOrdersState, List<Order>?>>
        {
            // The courier is read once here, so the observer below keeps watching this courier
            // even if the login changes while the stream is alive.
            val courier = authorizationManager.courier
            // This is the baseline for detecting a change in isWorking. A missing courier counts as
            // false, and no observer is attached in that case.
            val cachedAvailabilityState = courier?.model?.isWorking ?: false

            val availableOrdersObserver = AvailableOrdersObserver(courier, cachedAvailabilityState, this)

            // Every emitted snapshot also goes through onHiddenReasonChanged. The availability
            // observer is removed on dispose only; the underlying BehaviorSubject is never
            // completed by this code, so disposal is the normal end.
            return observeOrders(Order.Type.AVAILABLE) { list ->
                AvailableOrdersState(
                    lastSuccessfulUpdate = list.lastUpdateDate.takeIf { it != 0L }?.let { DateTime(it, timeZoneProvider.getTimeZone()) },
                    lastError = list.lastError?.run { LegacyApiException(listOf(this)) },
                    isUpdating = list.isUpdateInProgress,
                    hiddenReason = list.ordersListHiddenReason,
                    courierDebt = list.couriersDebt,
                    refreshId = list.listRefreshId
                )
            }.doOnNext { onHiddenReasonChanged(it) }
                .doOnSubscribe { addAvailabilityObserver(courier, availableOrdersObserver, it) }
                .doOnDispose { removeAvailabilityObserver(courier, availableOrdersObserver) }
        }

    override fun observeCompletedOrdersState(): Observable<Pair<CompletedOrdersState, List<Order>?>>
        {
            // canLoadNextPage is false while a full update runs, even when more pages exist, so
            // paging never overlaps an update.
            return observeOrders(Order.Type.COMPLETED) { list ->
                CompletedOrdersState(
                    lastSuccessfulUpdate = list.lastUpdateDate.takeIf { it != 0L }?.let { DateTime(it, timeZoneProvider.getTimeZone()) },
                    lastError = list.lastError?.run { LegacyApiException(listOf(this)) },
                    isUpdating = list.isUpdateInProgress,
                    canLoadNextPage = !list.isUpdateInProgress && list.canLoadMore(),
                    isLoadingNextPage = list.isPagingInProgress,
                    nextPageLoadingError = list.lastPagingError?.run { LegacyApiException(listOf(this)) },
                    contractSummariesMap = list.contractSummariesSet.associateBy { it.id }
                )
            }
        }

    /**
     * Observes for orders with specified [type] and transforms their state using [stateBuilder].
     * Any change of state or orders emits a pair of [State] and orders list.
     *
     * @param type The type of orders to observe for.
     * @param stateBuilder Lambda to transform orders list to a [State].
     * @return The observable for the pair of [State] and orders list.
     */
    private fun <State> observeOrders(
        type: Order.Type,
        stateBuilder: (OrdersList) -> State
    ): Observable<Pair<State, List<Order>?>> {
        // A new subject and listener pair is built per call. The first snapshot is pushed before
        // anyone subscribes, and the BehaviorSubject replays it, so a subscriber always gets the
        // current state at once.
        val orders = getOrdersList(type)
        val subject = BehaviorSubject.create<Pair<State, List<Order>?>>()

        // Setup a lambda that emits a pair of [State] and orders list
        val publishSnapshot: () -> Unit = {
            val state = stateBuilder(orders)
            // Orders are emitted only when a cache exists or the list is not empty
            val loadedOrders = if (orders.hasCache() || orders.orders.isNotEmpty()) {
                // Returning null rather than an empty list lets callers tell "never loaded" from
                // "loaded and empty": no cache and no orders gives null, while a cache with zero
                // orders gives an empty list.
                orders.orders
            } else {
                null
            }
            subject.onNext(Pair(state, loadedOrders))
        }

        // Immediately publish snapshot of current state
        publishSnapshot()

        // Setup listeners fired on any update/paging callbacks
        val updateListener = UpdateCallbackListener(onCallback = publishSnapshot)
        // Both listeners call the same lambda, so an update or paging event of any kind re-reads
        // the whole list and emits a complete new pair.
        val pagingListener = PagingCallbackListener(onCallback = publishSnapshot)

        return subject
            .doOnSubscribe { attachListeners(orders, updateListener, pagingListener, it) }
            .doOnDispose { detachListeners(orders, updateListener, pagingListener) }
    }

    private fun attachListeners(
        orders: OrdersList,
        updateListener: UpdateCallbackListener,
        pagingListener: PagingCallbackListener,
        disposable: Disposable
    ) {
        // The update listener uses the plain add method, while the paging listener below is
        // registered as strong.
        orders.addOnUpdateListener(updateListener)
        orders.pagingObserver.addStrongListener(pagingListener)
    }

    private fun detachListeners(
        orders: OrdersList,
        updateListener: UpdateCallbackListener,
        pagingListener: PagingCallbackListener
    ) {
        orders.removeOnUpdateListener(updateListener)
        orders.pagingObserver.removeListener(pagingListener)
    }

    /**
     * Does nothing when there is no courier or no active list in the cache manager.
     */
    private fun saveActiveOrder(order: Order) {
        val courier = authorizationManager.courier ?: return
        val activeOrdersList = courier.cacheManager.activeOrders ?: return
        // The version is bumped before replacing, so the stored copy carries a higher version than
        // the one the caller passed in.
        order.version++
        activeOrdersList.insertOrReplaceOrder(order)
        // Persists the active list after the in-memory replace; without it the change would stay
        // in memory only.
        activeOrdersList.reSaveOrder()
    }

    private fun subscribePagingListener(
        orders: OrdersList,
        pagingListener: PagingOrdersListener,
        disposable: Disposable
    ) {
        // The listener is added before loadMore so that a page result delivered during loadMore
        // still reaches the subject.
        orders.pagingObserver.addStrongListener(pagingListener)
        orders.loadMore()
    }

    private fun unsubscribePagingListener(orders: OrdersList, pagingListener: PagingOrdersListener) {
        orders.pagingObserver.removeListener(pagingListener)
    }

    /**
     * The request runs on whichever thread subscribes, which getOrderById sets to the network
     * scheduler.
     */
    private fun loadOrderAsync(orderId: String, emitter: SingleEmitter<Order>) {
        val request = SingleOrderRequest(
            orderId, object : SingleOrderRequest.SingleOrderCallback {
                override fun onSuccess(order: Order) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(order)
                    }
                }

                override fun onError(errors: Consts.Errors) {
                    if (!emitter.isDisposed) {
                        emitter.onError(LegacyApiException(listOf(errors)))
                    }
                }
            }
        )

        // Each subscription to getOrderById creates and runs a new request; there is no caching of
        // single orders here.
        request.run()
    }

    /**
     * The subject is created here, but no update starts until subscription; doFinally removes the
     * listener on success, error or dispose alike.
     */
    private fun fetchOrders(type: Order.Type, context: OrdersUpdateContext?): Single<List<Order>> {
        val orders = getOrdersList(type)
        val subject = SingleSubject.create<List<Order>>()

        val updateListener = UpdateOrdersListener(subject, orders)

        return subject
            .doOnSubscribe { startUpdate(orders, updateListener, context, it) }
            .doFinally { stopUpdate(orders, updateListener) }
    }

    private fun startUpdate(
        orders: OrdersList,
        updateListener: UpdateOrdersListener,
        context: OrdersUpdateContext?,
        disposable: Disposable
    ) {
        // Held strongly until the load ends (doFinally removes it): a weak one was lost to a
        // collection when the subscriber kept no reference. The listener is registered before
        // update is called so that a result delivered inside update() still reaches the subject.
        orders.addStrongOnUpdateListener(updateListener)
        orders.update(context)
    }

    private fun stopUpdate(orders: OrdersList, updateListener: UpdateOrdersListener) {
        // Removing the listener after the Single ends stops later updates of the same list from
        // signalling a subject that has already finished.
        orders.removeOnUpdateListener(updateListener)
    }

    private fun getOrdersOrFetch(type: Order.Type, context: OrdersUpdateContext?): Single<List<Order>> {
        // The return inside also exits the whole method. For example, with a stale list the fetch
        // Single is returned; with a fresh one the current orders are wrapped with Single.just and
        // no request is made.
        val orders = getOrdersList(type).also { if (it.needsUpdate()) return fetchOrders(type, context) }
        return Single.just(orders.orders)
    }

    private fun refreshServerConfig() {
        // The staleness check keeps this from requesting config on every snapshot, since it is
        // reached from each available-orders emission that carries the on-demand reason.
        if (appConfigProvider.serverConfigResource.isStale(Period.seconds(30))) {
            appConfigProvider.serverConfigResource.update()
        }
    }

    private fun onHiddenReasonChanged(pair: Pair<AvailableOrdersState, List<Order>?>) {
        // Only the COURIER_ON_DEMAND_ENABLED reason triggers a config refresh; every other reason,
        // including none, is ignored.
        if (pair.first.hiddenReason == OrdersHiddenReason.COURIER_ON_DEMAND_ENABLED) {
            refreshServerConfig()
        }
    }

    private fun addAvailabilityObserver(
        courier: CourierWrapper?,
        observer: AvailableOrdersObserver,
        disposable: Disposable
    ) {
        // A null courier makes this a no-op, so no isWorking tracking happens without a logged-in
        // courier.
        courier?.addStrongOnUpdateListener(observer)
    }

    private fun removeAvailabilityObserver(courier: CourierWrapper?, observer: AvailableOrdersObserver) {
        courier?.removeOnUpdateListener(observer)
    }

    private fun getBatchOrder(orderId: String): Order? = orderBatchProviderContract.getOrderByNumber(orderId)

    private fun getActiveOrder(orderId: String): Order? =
        authorizationManager.courier?.activeOrders?.getOrder(orderId)

    /**
     * The let runs even on null, so checkNotNull throws IllegalStateException when no courier
     * exists. A missing active or completed list throws from the !! instead; the available list is
     * used without a null check.
     */
    private fun getOrdersList(type: Order.Type): OrdersList = authorizationManager.courier?.cacheManager.let {
        checkNotNull(it) { "Cannot access orders as unauthorized user" }
        when (type) {
            Order.Type.AVAILABLE -> it.availableOrders
            Order.Type.ACTIVE -> it.activeOrders!!
            Order.Type.COMPLETED -> it.completedOrders!!
        }
    }

    /**
     * Bridges one paging round to a Single: the first of failed or loaded ends the subject, and
     * the start callback is ignored.
     */
    private class PagingOrdersListener(
        private val subject: SingleSubject<List<Order>>,
        private val orders: OrdersList
    ) : Pageable.PagingListener {
        override fun onPagingStarted(pageable: Pageable<*>) {
        }

        override fun onPagingFailed(pageable: Pageable<*>, errors: Consts.Errors) {
            subject.onError(LegacyApiException(listOf(errors)))
        }

        override fun onPagingLoaded(pageable: Pageable<*>) {
            subject.onSuccess(orders.orders)
        }
    }

    /**
     * Bridges one update round to a Single: completion emits the full current list, failure
     * becomes a LegacyApiException wrapping the single error.
     */
    private class UpdateOrdersListener(
        val subject: SingleSubject<List<Order>>,
        val orders: OrdersList
    ) : Updatable.UpdateListener {
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            subject.onError(LegacyApiException(listOf(error)))
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            subject.onSuccess(orders.orders)
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    /**
     * Watches courier updates for a change in isWorking, keeping the last seen value in
     * cachedAvailabilityState; start and failure callbacks are ignored.
     */
    private class AvailableOrdersObserver(
        val courier: CourierWrapper?,
        var cachedAvailabilityState: Boolean,
        private val provider: OrderProvider
    ) : Updatable.UpdateListener {

        override fun onUpdateStarted(updatable: Updatable) {

        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {

        }

        override fun onUpdateCompleted(updatable: Updatable) {
            // For example, with a baseline of false, an update where the courier now works gives
            // true, so the baseline becomes true and the available list refreshes; the next update
            // with true again triggers nothing.
            val newAvailabilityState = courier?.model?.isWorking ?: false
            if (cachedAvailabilityState != newAvailabilityState) {
                cachedAvailabilityState = newAvailabilityState
                // The available list is refreshed only when isWorking actually flips. The result and
                // any error are dropped.
                provider.refreshOrders(OrdersUpdateContext.AUTO_BY_UI)
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
                    .consumeDisposable()
            }
        }
    }

    /**
     * Every paging callback, including start and failure, republishes the snapshot so the UI sees
     * the change in isPagingInProgress and lastPagingError.
     */
    private class PagingCallbackListener(
        private val onCallback: () -> Unit
    ) : Pageable.PagingListener {
        override fun onPagingStarted(pageable: Pageable<*>?) {
            onCallback()
        }

        override fun onPagingFailed(pageable: Pageable<*>?, errors: Consts.Errors?) {
            onCallback()
        }

        override fun onPagingLoaded(pageable: Pageable<*>?) {
            onCallback()
        }
    }

    /**
     * Every update callback republishes, so isUpdateInProgress, lastError and the orders reach
     * observers at the start and at the end of an update.
     */
    private class UpdateCallbackListener(
        private val onCallback: () -> Unit
    ) : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            onCallback()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            onCallback()
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            onCallback()
        }
    }
}
