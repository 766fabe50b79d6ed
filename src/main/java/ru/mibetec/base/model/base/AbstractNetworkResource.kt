/*
 * Keeps one remotely fetched value and its load state, and pushes every change as a snapshot
 * through a BehaviorSubject, so late subscribers get the latest one at once. update starts
 * fetchData and shares one pending SingleSubject with every caller until the result arrives on the
 * main scheduler; the handlers then record the outcome, complete that subject and clear it.
 * updateIfNeeded fetches only when the last success is older than updatePeriod. publishData and
 * restoreData push data without fetching, and fetch errors are also re-emitted on a separate
 * stream.
 */
package ru.mibetec.base.model.base

import app.core.RxSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period
import org.joda.time.Seconds
import ru.mibetec.base.utils.consumeDisposable

abstract class AbstractNetworkResource<DataType : Any> : NetworkResource<DataType> {

    /**
     * Replaced by copies, never changed in place; each replacement goes out as a snapshot, except
     * in invalidate.
     */
    private var state = State()
    private var data: DataType? = null
    /**
     * Non-null only while a fetch runs; every caller in that time gets this same subject, so there
     * is one fetchData call.
     */
    private var pendingFetch: SingleSubject<NetworkResource.Snapshot<DataType>>? = null

    private val stateSubject = BehaviorSubject.create<NetworkResource.Snapshot<DataType>>()
    private val errorSubject = PublishSubject.create<Throwable>()

    /**
     * Emits an empty first snapshot so stateSubject.value is never null, which updateIfNeeded
     * relies on; this block must stay below the subject fields or it would run before they are
     * set.
     */
    init {
        updateState(state)
    }

    /**
     * Keeps the current data and changes only the state; applyResult also replaces the data.
     */
    private fun updateState(
        newState: State
    ): NetworkResource.Snapshot<DataType> {

        state = newState
        val snapshot = NetworkResource.Snapshot(
            state = state,
            data = data
        )
        stateSubject.onNext(snapshot)
        return snapshot
    }

    private fun applyResult(newState: State, data: DataType): NetworkResource.Snapshot<DataType> {

        state = newState
        this.data = data
        val snapshot = NetworkResource.Snapshot(
            state = state,
            data = data
        )
        stateSubject.onNext(snapshot)

        return snapshot
    }

    protected abstract val updatePeriod: Period

    protected abstract fun fetchData(): Single<DataType>

    @Synchronized
    override fun update(): Single<NetworkResource.Snapshot<DataType>> {

        // A second caller during a fetch joins the running one instead of starting another.
        if (pendingFetch != null) {
            return pendingFetch!!
        }

        // Set before fetchData starts because both result handlers complete it and then clear it.
        pendingFetch = SingleSubject.create()
        // Observers see isUpdating = true while the request runs.
        updateState(state.copy(isUpdating = true))
        fetchData()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ newData -> onFetchSuccess(newData) }, { error -> onFetchError(error) })
            .consumeDisposable()
        return pendingFetch!!
    }

    @Synchronized
    override fun updateIfNeeded(): Single<NetworkResource.Snapshot<DataType>> {

        if (pendingFetch != null)
            return pendingFetch!!

        return if (isStale(updatePeriod)) {
            update()
        } else {
            // Fresh enough: returns the latest snapshot and starts no request.
            Single.just(stateSubject.value!!)
        }
    }

    @Synchronized
    private fun onFetchSuccess(newData: DataType) {

        // Success stamps the time, drops the last error and bumps the version, for example 3 to 4.
        val newState = state.copy(
            isUpdating = false,
            lastSuccessfulUpdate = DateTime.now(),
            lastError = null,
            dataVersion = state.dataVersion + 1
        )

        val snapshot = applyResult(newState, newData)

        // Waiting callers get the snapshot; clearing afterwards lets the next update start a new
        // fetch.
        pendingFetch!!.onSuccess(snapshot)
        pendingFetch = null
    }

    /**
     * Publishes data obtained outside [fetchData] as a successful update.
     */
    @Synchronized
    protected fun publishData(newData: DataType): NetworkResource.Snapshot<DataType> =
        applyResult(
            state.copy(lastSuccessfulUpdate = DateTime.now(), lastError = null, dataVersion = state.dataVersion + 1),
            newData
        )

    /**
     * Shows data kept from an earlier run, updated at lastUpdate (null: never, so stale).
     */
    @Synchronized
    protected fun restoreData(savedData: DataType, lastUpdate: DateTime?): NetworkResource.Snapshot<DataType> =
        applyResult(state.copy(lastSuccessfulUpdate = lastUpdate), savedData)

    /**
     * Marks the data stale, so the next [updateIfNeeded] fetches it; while someone observes the
     * resource it is fetched again now (errors reach [observeErrors]).
     */
    @Synchronized
    fun invalidate() {
        // This assignment emits no snapshot; observers only see the change through the update
        // below.
        state = state.copy(lastSuccessfulUpdate = null)
        if (stateSubject.hasObservers()) {
            // Errors are dropped here since onFetchError has already sent them to observeErrors.
            update().ignoreElement().onErrorComplete().subscribe().consumeDisposable()
        }
    }

    @Synchronized
    private fun onFetchError(error: Throwable) {

        // Keeps the old data and lastSuccessfulUpdate, so earlier data stays visible after a
        // failure.
        updateState(state.copy(lastError = error, isUpdating = false))
        errorSubject.onNext(error)
        // Order: state snapshot first, then the error stream, then the callers waiting on update.
        pendingFetch!!.onError(error)
        pendingFetch = null
    }

    override val currentData: DataType?
        get() = stateSubject.value?.data

    override val observable: Observable<NetworkResource.Snapshot<DataType>>
        get() = stateSubject

    override fun observe(): Observable<NetworkResource.Snapshot<DataType>> {

        return stateSubject
    }

    override fun isStale(updatePeriod: Period): Boolean {

        // Never updated, or cleared by invalidate, counts as stale.
        val lastUpdate = state.lastSuccessfulUpdate ?: return true
        // Whole seconds, strictly greater: with a period of 300 seconds, 300 elapsed is fresh and
        // 301 is stale.
        return Seconds.secondsBetween(
            lastUpdate,
            DateTime.now()
        ).seconds > updatePeriod.toStandardSeconds().seconds
    }

    override fun observeErrors(): Observable<Throwable> {

        return errorSubject
    }

    data class State(
        override val lastSuccessfulUpdate: DateTime? = null,
        override val lastError: Throwable? = null,

        override val isUpdating: Boolean = false,
        override val dataVersion: Int = 0
    ) : NetworkResource.State {

        /**
         * Null when there has been no successful update.
         */
        override val age: Duration?
            get() = lastSuccessfulUpdate?.let { Duration(lastSuccessfulUpdate, DateTime.now()) }
    }
}
