/*
 * Keeps a persisted log of order snapshots in a DAO and republishes the full list through a
 * replaying subject. Construction registers the instance for the static accessor, schedules
 * deletion of records older than one day after seven seconds, and loads the current history,
 * clearing the table if that load fails. Recording inserts a row and then debounces a reload by
 * 100 ms, so a burst of inserts yields one emission. Purging deletes and then reloads before it
 * completes. Database work runs on the io scheduler.
 */
package app.orders.di

import app.core.base.logging.Logger
import app.data.room.provider.Clock
import app.core.RxSchedulers
import app.order.records.OrderRecord
import app.order.records.OrderRecordDao
import app.order.records.OrderRecordHistory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.order.local.Order

class OrderVersionHistoryStore(
    private val dao: OrderRecordDao,
    private val clock: Clock
) : OrderVersionHistory {
    /**
     * Starts with an empty history so subscribers get a value before the first load finishes; each
     * new subscriber receives the latest list.
     */
    private val orderVersionHistorySubject = BehaviorSubject.createDefault(OrderRecordHistory(emptyList()))
    /**
     * The pending debounced reload, replaced on each recorded version.
     */
    private var scheduledReload: Disposable? = null
    private val historyRetention: Duration = Duration.standardDays(1)

    init {
        // Set before any loading, so the companion accessor returns this store once construction
        // has begun.
        currentInstance = this

        // Drops versions older than the retention period shortly after startup
        RxSchedulers.ioScheduler.scheduleDirect({ dao.deleteBefore(clock.now().minus(historyRetention)) }, 7, TimeUnit.SECONDS)
        // History that cannot be loaded is cleared
        reloadOrderVersionHistory()
            .onErrorResumeNext { Completable.fromAction { dao.clear() } }
            .subscribe().consumeDisposable()
    }

    /**
     * Completes only after the reloaded history has been emitted, unlike recordVersion.
     */
    override fun purgeHistory(orderId: String): Completable = Completable.fromAction {
        Logger.log("ORDERVERSION", "Purging history for order $orderId")
        dao.deleteByOrderId(orderId)
    }.andThen(reloadOrderVersionHistory())
        .subscribeOn(RxSchedulers.ioScheduler)

    override fun observeHistory(): Observable<OrderRecordHistory> {
        return orderVersionHistorySubject.hide()
    }

    /**
     * Cold Completable: nothing is inserted until it is subscribed. The reload is scheduled, not
     * awaited, so completion does not mean observers have seen the new version.
     */
    override fun recordVersion(order: Order): Completable = Completable.fromAction {
        Logger.log("ORDERVERSION", "Recording version ${order.version} of ${order.id}")
        dao.insert(OrderRecord(order.id, order.version, clock.now(), order))
        scheduleReload()
    }.subscribeOn(RxSchedulers.ioScheduler)

    private fun reloadOrderVersionHistory(): Completable {
        return Completable.fromAction {
            // The lock keeps emissions from overlapping reloads apart, since a Subject's onNext
            // must not be called concurrently.
            synchronized(orderVersionHistorySubject) {
                orderVersionHistorySubject.onNext(OrderRecordHistory(dao.getAll()))
            }
        }.subscribeOn(RxSchedulers.ioScheduler)
    }

    private fun scheduleReload() {
        // Cancelling the earlier timer debounces reloads: inserts at 0, 50 and 120 ms lead to a
        // single reload at 220 ms.
        scheduledReload?.dispose()
        scheduledReload = Completable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.ioScheduler)
            .andThen(reloadOrderVersionHistory())
            .subscribe()
    }

    companion object {
        /**
         * Holds the most recently constructed store; a later construction replaces it.
         */
        private var currentInstance: OrderVersionHistory? = null

        /**
         * Throws IllegalStateException if no store has been constructed yet.
         */
        @JvmStatic
        val instance: OrderVersionHistory get() = checkNotNull(currentInstance) {
            "Inject ${this::class.java.simpleName} at Application.onCreate()"
        }
    }
}
