package ru.mibetec.base.model.base

import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period

/**
 * Any observable resource that can be retrieved from a network service.
 */
interface NetworkResource<DataType> {

    /**
     * Statically typed snapshot of a network resource.
     */
    data class Snapshot<out DataType>(
            val state: State,
            val data: DataType?
    )

    enum class Source {
        NETWORK_ONLY, PREFER_NETWORK, PREFER_CACHE, CACHE_ONLY
    }

    interface State {
        /**
         * Time of the latest update
         */
        val lastSuccessfulUpdate: DateTime?

        /**
         * True if a server request is currently in progress
         */
        val isUpdating: Boolean

        /**
         * Age of the cached value
         */
        val age: Duration?

        /**
         * Error from the most recent update
         */
        val lastError: Throwable?

        val error: Throwable?
            get() = lastError

        val dataVersion: Int
    }

    fun isStale(thresholdPeriod: Period): Boolean

    /**
     * Retrieve the latest data from cache and optionally update it from a remote source.
     */
    fun retrieveCurrentData(source: Source = Source.PREFER_NETWORK): Single<DataType> {
        // Recovers from a failed update with cached data; with an empty cache the update's own
        // error is passed on instead.
        val fallback: (Throwable) -> Single<DataType> = { error ->
            val data = currentData
            when (data) {
                null -> Single.error(error)
                else -> Single.just(data)
            }
        }
        return when (source) {
            // No fallback here: any update error, or a snapshot without data (NullPointerException
            // from !!), fails the single.
            Source.NETWORK_ONLY ->
                update().map { it.data!! }
            Source.PREFER_NETWORK ->
                update()
                    .map { it.data!! }
                    .onErrorResumeNext { error -> fallback(error) }
            // Goes to the network only when the data is stale; failures fall back to the cache as
            // with PREFER_NETWORK.
            Source.PREFER_CACHE ->
                updateIfNeeded()
                    .map { it.data!! }
                    .onErrorResumeNext { error -> fallback(error) }
            Source.CACHE_ONLY ->
                Single.fromCallable {
                    this.currentData ?: throw Exception("Cache is empty")
                }
        }
    }

    /**
     * Updates the data if needed, ignoring update errors, and then observes the current state
     * and the associated data.
     */
    fun observe(): Observable<Snapshot<DataType>> {
        // Update errors are dropped so observation still begins, and the subscription to
        // observable waits until the update finishes or fails.
        return updateIfNeeded().ignoreElement().onErrorComplete().andThen(observable)
    }

    /**
     * Current data that is present in the resource, or null if there is no data yet.
     */
    val currentData: DataType?

    /**
     * Observes the current state and the associated data of the resource.
     */
    val observable: Observable<Snapshot<DataType>>

    /**
     * Notifies about errors that occurred during updates.
     */
    fun observeErrors(): Observable<Throwable>

    /**
     * Update data from a remote source.
     */
    fun update(): Single<Snapshot<DataType>>

    /**
     * Starts an update from a remote source without waiting for it: the result arrives through
     * [observable], a failure through [observeErrors].
     */
    fun refresh() {
        update()
    }

    /**
     * Checks whether the data is stale, and if it is --- performs an update from a remote source.
     * The [Snapshot] returned by the single won't necessarily contain new data!
     */
    fun updateIfNeeded(): Single<Snapshot<DataType>>
}
