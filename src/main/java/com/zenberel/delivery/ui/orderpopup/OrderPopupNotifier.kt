/*
 * Handles an incoming order popup push: builds the popup from the push data, drops it if too
 * little time is left, and otherwise holds a partial wake lock, starts a location fix and fetches
 * the order. After the fetch the time check runs again. A popup still in time gets its display
 * start stamped, is accepted through OrderPopupActions, and is shown as a system notification
 * plus, when overlays are allowed, an OrderPopupView. An outdated popup is completed instead. Both
 * outcomes end in a push-received analytics event whose on-time flag tells which path ran.
 */
package com.zenberel.delivery.ui.orderpopup

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.os.PowerManager

import androidx.appcompat.view.ContextThemeWrapper

import br.delivery.R

import app.format.currency.CurrencyFormatProvider
import app.core.base.logging.Logger
import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.di.repository.TranslationsSource
import app.ui.FormFactory
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.location.acquireCurrentLocation
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.device.state.DeviceStateProvider
import com.zenberel.delivery.model.help.OrderPopupActions
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.urgent_popup.local.UrgentOrderPopup
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.permission.OverlayPermissionChecker
import com.zenberel.delivery.ui.order_popup.view.OrderPopupPresenter
import com.zenberel.delivery.ui.order_popup.view.OrderPopupView

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.RetryWithDelay
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupDialogDisplayedEvent
import ru.mibetec.model.analytics.events.OrderPopupLoadingTimeoutEvent
import ru.mibetec.model.analytics.events.OrderPopupPushReceivedEvent
import ru.mibetec.model.order.local.Order

class OrderPopupNotifier(
    private val appConfigProvider: AppConfigRepository,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val deviceStateLogProviderContract: DeviceStateProvider,
    private val orderPopupProvider: OrderPopupActions,
    private val country: Country,
    private val systemNotificationsManager: PopupNotifier,
    private val systemWindowManager: PopupViewManager,
    private val translations: TranslationsSource,
    private val clock: Clock,
    private val apiTemplateFormatter: TemplateFormatContract,
) {
    /**
     * For an urgent popup, the whole seconds left until finishDateTime are compared with the
     * configured minimum. For example, 30 s left against a minimum of 20 is still in time, while
     * 15 s left is outdated. An on-demand popup is outdated only once now is strictly after
     * displayUntil. Any other popup subtype throws IllegalStateException.
     */
    private fun isPopupOutdated(orderPopup: OrderPopup): Boolean {
        return when (orderPopup) {
            is UrgentOrderPopup -> {
                val duration = Duration(clock.now(), orderPopup.finishDateTime)
                duration.standardSeconds <= appConfigProvider.clientConfig.minEffectiveTimeToShowOrderPopup.seconds
            }
            is OnDemandPopup -> {
                val now = clock.now()
                now.isAfter(orderPopup.displayUntil)
            }
            else -> throw IllegalStateException("Unknown popup $orderPopup")
        }
    }

    /**
     * Logs order popup data, device state data and current time for analytics.
     */
    private fun logPopupShownAnalytics(orderPopup: OrderPopup, popupReceivedTime: DateTime, accepted: Boolean) {
        // Device state is looked up at the popup's startDateTime rather than now.
        // clientSentAnswerDateTime is read only when this runs, which is after accept or complete
        // has succeeded.
        val deviceState = deviceStateLogProviderContract.stateAt(orderPopup.startDateTime)
        Analytics.trackEvent(
            OrderPopupPushReceivedEvent(
                popupId = orderPopup.popupId,
                orderId = orderPopup.orderId,
                isOnTime = accepted,
                sentDateTime = orderPopup.startDateTime,
                clientReceivedDateTime = popupReceivedTime,
                clientSentAnswerDateTime = clock.now(),
                signalLevel = deviceState.signal.level,
                signalSource = deviceState.signal.source,
                batteryLevel = deviceState.battery.level,
                deviceStateDateTime = deviceState.timestamp
            )
        )
    }

    /**
     * Accepts the popup through OrderPopupActions, retrying failures under RetryWithDelay. The
     * analytics event, with isOnTime true, is sent only after the accept call succeeds.
     */
    private fun markPopupShown(orderPopup: OrderPopup, popupReceivedTime: DateTime) {
        val disposable = orderPopupProvider.accept(orderPopup)
            .retryWhen(RetryWithDelay())
            .subscribe { logPopupShown(orderPopup, popupReceivedTime) }
        disposable.consumeDisposable()
    }

    private fun logPopupShown(orderPopup: OrderPopup, popupReceivedTime: DateTime) {
        logPopupShownAnalytics(orderPopup, popupReceivedTime, true)
    }

    /**
     * Mirrors markPopupShown but calls complete instead of accept, and logs the event with
     * isOnTime false.
     */
    private fun markPopupNotShown(orderPopup: OrderPopup, popupReceivedTime: DateTime) {
        val disposable = orderPopupProvider.complete(orderPopup)
            .retryWhen(RetryWithDelay())
            .subscribe { logPopupNotShown(orderPopup, popupReceivedTime) }
        disposable.consumeDisposable()
    }

    private fun logPopupNotShown(orderPopup: OrderPopup, popupReceivedTime: DateTime) {
        logPopupShownAnalytics(orderPopup, popupReceivedTime, false)
    }

    /**
     * Wraps the context in AppTheme and sets its configuration locale to the country's
     * systemLocale, so the overlay view built from it is themed and localized for that country.
     */
    private fun createLocalizedContext(context: Context): Context {
        val localizedContext = ContextThemeWrapper(context, R.style.AppTheme)
        val config = Configuration()
        config.setLocale(country.systemLocale)
        localizedContext.resources.updateConfiguration(config, localizedContext.resources.displayMetrics)
        return localizedContext
    }

    /**
     * The order fetch may take several retries, so the popup is checked for staleness again once
     * the order arrives.
     */
    private fun checkTimeoutAndGetOrder(
        orderPopup: OrderPopup,
        popupReceivedTime: DateTime,
        order: Order
    ): Single<Order> {
        return if (isPopupOutdated(orderPopup)) {
            Analytics.trackEvent(OrderPopupLoadingTimeoutEvent)
            markPopupNotShown(orderPopup, popupReceivedTime)
            // Returning an error sends the chain in onPopupPush to onPopupOrderLoadFailed, which
            // releases the wake lock. The popup has already been marked not shown here.
            Single.error(Exception("It took too long to get order, aborting popup"))
        } else {
            Single.just(order)
        }
    }

    private fun onPopupOrderLoaded(
        orderPopup: OrderPopup,
        popupReceivedTime: DateTime,
        context: Context,
        wakeLock: PowerManager.WakeLock,
        order: Order
    ) {
        Logger.info("OrderPopup", "Displaying popup push")
        // The copy gets displayStart set to the moment of display. The original push-receipt time
        // is still passed separately as popupReceivedTime.
        val updatedPopup = copyPopupWithTime(orderPopup, clock.now())
        Analytics.trackEvent(OrderPopupDialogDisplayedEvent)
        markPopupShown(updatedPopup, popupReceivedTime)
        showPopupView(context, updatedPopup, order)

        // The wake lock is only needed until the popup is on screen, so it is released after
        // showPopupView returns, well before the acquire timeout.
        wakeLock.release()
    }

    private fun copyPopupWithTime(orderPopup: OrderPopup, receivedDateTime: DateTime): OrderPopup {
        return when (orderPopup) {
            is UrgentOrderPopup -> orderPopup.copy(displayStart = receivedDateTime)
            is OnDemandPopup -> orderPopup.copy(displayStart = receivedDateTime)
            else -> throw IllegalStateException("Unknown popup $orderPopup")
        }
    }

    private fun showPopupView(context: Context, orderPopup: OrderPopup, order: Order) {
        // One request code is shared by the system notification and the presenter, so both refer
        // to the same notification.
        val requestCode = NotificationDisplay.generateRequestCode()

        systemNotificationsManager.show(context, orderPopup, requestCode, order)
        // The system notification is shown in every case. The overlay view is added on top only
        // when the app may draw over other apps.
        val canOverlay = OverlayPermissionChecker.canDrawOverlays(context)
        if (canOverlay) {
            val localizedContext = createLocalizedContext(context)
            val orderPopupView = OrderPopupView(localizedContext)
            // This requires a signed-in courier; the !! throws NullPointerException if
            // currentCourierWrapper is null.
            val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
            val config = appConfigProvider.clientConfig
            val currencyFormat = currencyFormatProvider.getFormatUtils()
            orderPopupView.presenter =
                OrderPopupPresenter(
                    courier, config, currencyFormat, orderPopup, order, orderPopupProvider,
                    systemWindowManager, systemNotificationsManager, requestCode, clock,
                    FormFactory.create(context, context.resources, translations),
                    apiTemplateFormatter
                )
            systemWindowManager.showView(context, orderPopupView)
        }
    }

    fun onPopupPush(context: Context, type: NotificationType, extras: Map<String, String>) {
        Logger.debug("OrderPopup", "Received popup push of type $type")
        val orderPopup = orderPopupProvider.createPopup(type, extras)

        // This single timestamp is used as popupReceivedTime for every analytics event of this
        // push, including those sent after the fetch completes.
        val now = clock.now()
        if (isPopupOutdated(orderPopup)) {
            Logger.debug("OrderPopup", "Popup push is outdated, throwing away")
            Analytics.trackEvent(OrderPopupLoadingTimeoutEvent)
            markPopupNotShown(orderPopup, now)
            return
        }

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mibetec::OrderPopupWakelock")
        // The lock timeout covers the popup's remaining lifetime. For example, an urgent popup
        // finishing 40 s from now gives 40000 ms, so the lock is held for at most 43000 ms.
        val duration = when (orderPopup) {
            is UrgentOrderPopup -> {
                Duration(clock.now(), orderPopup.finishDateTime)
            }
            is OnDemandPopup -> {
                Duration(clock.now(), orderPopup.displayUntil)
            }
            else -> throw IllegalStateException("Unknown popup $orderPopup")
        }
        // Keep the device awake until the popup expires, plus a small margin
        wakeLock.acquire(duration.millis + 3000)

        // The location result is only logged and is not used further in this flow. Failures are
        // retried under RetryWithDelay(5) before being logged as an error.
        acquireCurrentLocation()
            .retryWhen(RetryWithDelay(5))
            .subscribe(
                { location -> logLocationAcquired(location) },
                { error -> logLocationError(error) }
            )
            .consumeDisposable()

        // Failed fetches are resubscribed under RetryWithDelay before the staleness re-check runs.
        // The result is observed on the main scheduler so that the view and window work in
        // onPopupOrderLoaded happens on the main thread.
        val disposable = orderPopupProvider.fetchOrder(orderPopup)
            .retryWhen(RetryWithDelay(3, 1, TimeUnit.SECONDS))
            .flatMap { checkTimeoutAndGetOrder(orderPopup, now, it) }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { onPopupOrderLoaded(orderPopup, now, context, wakeLock, it) },
                { onPopupOrderLoadFailed(wakeLock, it) }
            )
        disposable.consumeDisposable()
    }

    /**
     * This handles both fetch failures and the timeout error from checkTimeoutAndGetOrder, and in
     * both cases releases the wake lock acquired in onPopupPush.
     */
    private fun onPopupOrderLoadFailed(wakeLock: PowerManager.WakeLock, error: Throwable) {
        Logger.info("OrderPopup", "Failed to show popup push, ${error.message}")
        wakeLock.release()
    }

    companion object {
        private fun logLocationAcquired(location: Location) {
            Logger.verbose("OrderPopup", "location was successfully acquired")
        }

        private fun logLocationError(error: Throwable) {
            Logger.error("OrderPopup", "location was not acquired", error)
        }
    }
}
