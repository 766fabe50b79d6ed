/*
 * Decides when a courier's paid waiting at an order address must stop: a location fix farther away
 * than the configured limit, or location being disabled. Each event schedules a pass over the
 * courier's active orders, takes per order the unfinished address whose paid waiting started
 * earliest, and skips pairs already recorded. A new interruption goes into an in-memory list whose
 * observable delegate writes the recent entries to the store. A push notification is offered to
 * the global handler and emitted on the notifications stream only if unhandled, and an analytics
 * event follows.
 */
package com.zenberel.delivery.model.order.waiting

import android.location.Location
import app.appconfig.AppConfigRepository
import app.data.room.provider.Clock
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import com.zenberel.utils.distanceTo
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPointPaidWaitingTimerStopped
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

/**
 * Retention window for stored interruptions. Example: when the list changes, an entry stamped 16
 * days before the current clock time is left out of the store, while one stamped 14 days before is
 * kept.
 */
private val MAX_HISTORY_INTERVAL: Duration = Duration.standardDays(15)

/**
 * Provider responsible for monitoring paid waiting interruptions if courier moves away sufficiently far from the address during a paid waiting period.
 */
class PaidWaitingProvider(
    private val appConfigProvider: AppConfigRepository,
    private val clock: Clock,
    private val dao: PaidWaitingItemsStore,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val manager: AuthorizationManager,
    private val scheduler: Scheduler
) : PaidWaitingService {

    private var lastLocation: Location? = null

    // A publish processor replays nothing, so subscribers only get notifications emitted after
    // they subscribe; hide() keeps callers from pushing into it.
    private val notificationProcessor = PublishProcessor.create<PushNotification>()
    override val notifications: Flowable<PushNotification>
        get() = notificationProcessor.hide()

    /**
     * A list of paid waiting interruptions.
     * Cached in memory and observable to automatically send changed items to the dao.
     */
    private var interruptions: List<PaidWaitingInterruption> by Delegates.observable(
        dao.getItems()
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Only changes are persisted, compared by data-class equality. Old entries are
            // filtered from the stored copy but stay in the in-memory list until the next load
            // from the store.
            dao.replaceItems(filterRecent(newValue, clock.now()))
        }
    }

    override fun onLocation(newLocation: Location) {
        lastLocation = newLocation
        // Without a configured limit no distance check runs, although the fix has already been
        // remembered above.
        val allowedDistance = appConfigProvider.serverConfig.maxDistanceFromPointForPaidWaitingMeters ?: return
        // The check runs later on the scheduler with the newLocation captured here.
        runForEachActiveNonInterruptedAddress { key, order, address, currentTime ->
            val currentDistance = newLocation.distanceTo(address.lat, address.lon)
            // Strictly greater: with a limit of 200 and a distance of 200 nothing happens, while
            // 201 records an interruption. Both values are compared as plain numbers.
            if (currentDistance > allowedDistance) {
                // Recording first adds the key, so later passes skip this pair and the event below
                // is sent once per pair.
                recordInterruption(key, order, currentTime)
                Analytics.trackEvent(
                    OrderPointPaidWaitingTimerStopped(
                        orderId = order.id,
                        pointId = address.id,
                        distance = currentDistance,
                        lat = newLocation.latitude,
                        lon = newLocation.longitude,
                        freeWaitingSeconds = address.getFreeWaitingSecondsElapsedFromArrival(currentTime),
                        paidWaitingSeconds = address.getPaidWaitingSeconds(currentTime),
                        timerStopDateTime = currentTime,
                        arrivalDateTime = address.arrivalDateTime!!
                    )
                )
            }
        }
    }

    override fun onLocationDisabled() {
        // With location off, the distance can't be checked, so every eligible address is treated
        // as interrupted and the event carries no distance or coordinates.
        runForEachActiveNonInterruptedAddress { key, order, address, currentTime ->
            recordInterruption(key, order, currentTime)
            Analytics.trackEvent(
                OrderPointPaidWaitingTimerStopped(
                    orderId = order.id,
                    pointId = address.id,
                    freeWaitingSeconds = address.getFreeWaitingSecondsElapsedFromArrival(currentTime),
                    paidWaitingSeconds = address.getPaidWaitingSeconds(currentTime),
                    timerStopDateTime = currentTime,
                    arrivalDateTime = address.arrivalDateTime!!
                )
            )
        }
    }

    // Lookup uses the same order@address key format as recording, so both must keep building keys
    // through buildKey.
    override fun getInterruption(orderId: String, addressId: String): PaidWaitingInterruption? =
        findInterruption(buildKey(orderId, addressId))

    // A locator reset leaves recorded interruptions untouched.
    override fun onLocatorReset() = Unit

    /**
     * Adds an interruption to a list and handle push notification event.
     */
    private fun recordInterruption(key: String, order: Order, time: DateTime) {
        // Reassigning a new list, not mutating one, is what fires the observable delegate and so
        // persists the change.
        interruptions = interruptions + PaidWaitingInterruption(key, time)
        val notification = PushNotification(
            type = NotificationType.PAID_WAITING_STOPPED,
            extras = mapOf("order_id" to order.id)
        )
        // Notifications the global handler acts on are not re-emitted, so subscribers never see
        // the same notification twice.
        if (globalPushHandler.handlePushNotification(notification) == GlobalPushHandlerContract.Action.NO_ACTION) {
            notificationProcessor.onNext(notification)
        }
    }

    /**
     * Finds the unfinished address whose paid waiting period started earliest before [time].
     */
    private fun findEarliestPaidWaitingAddress(order: Order, time: DateTime): Address? =
        order.addresses
            .filter { !it.isFinished && it.startPaidWaitingDateTime?.isBefore(time) == true }
            .minByOrNull { it.startPaidWaitingDateTime!! }

    /**
     * Builds a unique interruption identifier by joining a pair of ids.
     */
    private fun buildKey(orderId: String, addressId: String): String =
        "$orderId@$addressId"

    /**
     * Finds an interruption by its key.
     */
    private fun findInterruption(key: String): PaidWaitingInterruption? =
        interruptions.firstOrNull { it.id == key }

    /**
     * Keeps only interruptions younger than [MAX_HISTORY_INTERVAL].
     */
    private fun filterRecent(list: List<PaidWaitingInterruption>, time: DateTime): List<PaidWaitingInterruption> =
        list.filter { Duration(it.timestamp, time).isShorterThan(MAX_HISTORY_INTERVAL) }

    /**
     * Runs an action for every active orders' address which hasn't been interrupted yet.
     */
    private fun runForEachActiveNonInterruptedAddress(action: (key: String, order: Order, address: Address, time: DateTime) -> Unit) {
        // Work happens asynchronously on the injected scheduler, so the callers return before any
        // check, and reads and writes of interruptions run on that scheduler's threads.
        scheduler.scheduleDirect {
            // No logged-in courier or no active orders means the pass does nothing.
            val orders = manager.courier?.activeOrders ?: return@scheduleDirect
            // One timestamp is shared by every order in the pass, for both eligibility and
            // recorded times.
            val currentTime = clock.now()
            orders.items.forEach { order ->
                val address = findEarliestPaidWaitingAddress(order, currentTime) ?: return@forEach
                val uniqueId = buildKey(order.id, address.id)
                // Each order@address pair is acted on at most once while it stays in the in-memory
                // list.
                if (findInterruption(uniqueId) != null) return@forEach
                action(uniqueId, order, address, currentTime)
            }
        }
    }
}
