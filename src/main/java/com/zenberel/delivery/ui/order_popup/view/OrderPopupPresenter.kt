/*
 * Drives a system-window popup that offers a courier one order, with a countdown to accept or
 * reject it. On attach it builds the list of items from the order and popup data and starts a 30
 * ms Rx ticker. The ticker refreshes the action-buttons row and, when time runs out, starts an
 * automatic reject. Accept and reject requests go through OrderPopupActions with a 5-second
 * timeout and report back on the main scheduler. While a request is in flight a busy flag blocks
 * back presses and defers expiry, and a small state enum decides what back does. Every method that
 * touches view!! assumes onViewAttached has already run.
 */
package com.zenberel.delivery.ui.order_popup.view

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.data.room.provider.Clock
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.help.OrderPopupActions
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.RejectionBanStatus
import com.zenberel.delivery.ui.orderpopup.PopupNotifier
import com.zenberel.delivery.ui.orderpopup.PopupViewManager
import com.zenberel.delivery.ui.order_popup.view.items.ActionButtonsItem
import com.zenberel.delivery.ui.order_popup.view.items.AddressItem
import com.zenberel.delivery.ui.order_popup.view.items.BuyoutItem
import com.zenberel.delivery.ui.order_popup.view.items.DividerItem
import com.zenberel.delivery.ui.order_popup.view.items.MatterItem
import com.zenberel.delivery.ui.order_popup.view.items.MoreAddressesItem
import com.zenberel.delivery.ui.order_popup.view.items.PaymentItem
import com.zenberel.delivery.ui.order_popup.view.items.SpaceItem
import com.zenberel.delivery.ui.order_popup.view.items.SurgePricingItem
import com.zenberel.delivery.ui.order_popup.view.items.TitleItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupAcceptClicked
import ru.mibetec.model.analytics.events.OrderPopupAccepted
import ru.mibetec.model.analytics.events.OrderPopupDecisionTimeout
import ru.mibetec.model.analytics.events.OrderPopupRejectClickedEvent
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.order.local.Order

/**
 * The clock drives the countdown, but the one-second click guard reads DateTime.now() directly;
 * notificationId is the notification cleared when the window closes.
 */
class OrderPopupPresenter(
        private val wrapper: CourierWrapper,
        private val clientConfig: AppConfig,
        private val currencyFormatUtils: CurrencyFormatUtils,
        private val orderPopup: OrderPopup,
        private val order: Order,
        private val orderPopupProvider: OrderPopupActions,
        private val systemWindowManager: PopupViewManager,
        private val systemNotificationsManager: PopupNotifier,
        private val notificationId: Int,
        private val clock: Clock,
        private val resources: TranslationResolver,
        private val apiTemplateFormatterContract: TemplateFormatContract
) : AttachablePresenter<OrderPopupContract>() {

    companion object {
        private const val TAG = "OrderPopup"
    }

    /**
     * Stays null until the view is attached, so secondsSinceShown returns 0 and every click is
     * ignored before then.
     */
    private var shownAt: DateTime? = null

    private var tickerSubscription: Disposable? = null
    /**
     * Holds only foreground requests, so onViewDetached can cancel them; background rejects are
     * never stored here.
     */
    private var actionSubscription: Disposable? = null
    /**
     * True from subscription until doFinally of a takeOrder or foreground/background reject, and
     * mirrored into the action-buttons row.
     */
    private var busy = false
    /**
     * Remembers an expiry that arrived while busy, so a failed accept can resume the automatic
     * reject.
     */
    private var timeExpired = false

    /**
     * INFO means the item list is showing; the other three values mean a dialog covers it.
     */
    private enum class State {
        INFO,
        REJECT_CONFIRMATION,
        REJECT_COMPLETE,
        ACCEPT_COMPLETE
    }

    private var state = State.INFO

    /**
     * Evaluated once at construction, so later changes to the popup's rules do not switch between
     * the confirmation and direct-reject paths.
     */
    private val hasRejectionBan = orderPopup.rejectionBanRules != null

    /**
     * Runs from the confirmation dialog's accept button: the list comes back before the accept
     * request so the busy row has somewhere to render.
     */
    private fun acceptRetry() {
        state = State.INFO
        view!!.showItems(buildItems())
        onAcceptClicked()
    }

    /**
     * Runs from the confirmation dialog's reject button and rejects in the foreground, so the
     * result or failure ends in the completion dialog.
     */
    private fun rejectRetry() {
        state = State.INFO
        view!!.showItems(buildItems())
        startReject(false)
    }

    private fun onTimeExpired() {
        Logger.log(TAG, "Order popup time expired")

        timeExpired = true
        // An accept is still running; onAcceptError re-enters here after clearing busy, while a
        // successful accept simply wins.
        if (busy) return

        Analytics.trackEvent(OrderPopupDecisionTimeout)
        startReject(true)
        // The ban is guessed locally: rejectionsUntilBan of 1 means this rejection is the one that
        // triggers it, e.g. 3 would show no ban message.
        showRejectComplete(RejectionBanStatus(isCourierBanned = orderPopup.rejectionBanRules?.rejectionsUntilBan == 1))
    }

    /**
     * When bgTask is true, neither outcome shows a dialog and the caller handles the UI. When it
     * is false, a failed or timed-out request still shows the completion dialog, guessing the ban
     * from rejectionsUntilBan. A background reject outlives the view: dismissView does not dispose
     * it, so it reaches the server after the popup has closed.
     */
    private fun startReject(bgTask: Boolean) {
        // The 5-second timeout routes a slow server into the error branch. doFinally clears busy
        // on both outcomes, but only success stops the ticker, so a failed reject leaves the
        // countdown running.
        val subscription = orderPopupProvider.getEjectionBanStatus(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { setBusy(true) }
            .doOnSuccess { tickerSubscription?.dispose() }
            .doFinally { hideRejectProgress() }
            .subscribe({ rejectionBanStatus ->
                if (!bgTask) {
                    showRejectComplete(rejectionBanStatus)
                }
            }, { e ->
                Logger.logError(TAG, "Failed to reject order", e)
                if (!bgTask) {
                    // Same local ban guess as on expiry, so the courier still gets a definite
                    // outcome when the request failed.
                    showRejectComplete(RejectionBanStatus(isCourierBanned = orderPopup.rejectionBanRules?.rejectionsUntilBan == 1))
                }
            })
        if (!bgTask) actionSubscription = subscription
    }

    private fun showRejectComplete(status: RejectionBanStatus?) {
        state = State.REJECT_COMPLETE
        // The message is present only when banned; otherwise the dialog shows just the title and a
        // single confirm button that closes the popup.
        view!!.showDialog(OrderPopupDialog(
                OrderPopupDialog.Icon.WARNING,
                resources.getString(R.string.order_popup_reject_complete_dialog_title),
                if (status?.isCourierBanned == true) resources.getStringFormatted(R.string.order_popup_reject_complete_dialog_banned_message, getBanDurationText()) else null,
                OrderPopupDialog.Button2(
                        resources.getString(R.string.order_popup_reject_complete_dialog_confirm_button),
                        action = { dismissView() }
                ),
                null
        ))
    }

    private fun showRejectConfirmation() {
        state = State.REJECT_CONFIRMATION
        view!!.showDialog(OrderPopupDialog(
                OrderPopupDialog.Icon.WARNING,
                resources.getString(R.string.order_popup_reject_confirmation_dialog_title),
                resources.getStringFormatted(R.string.order_popup_reject_confirmation_dialog_message, getBanDurationText(), (orderPopup.rejectionBanRules!!.rejectionsUntilBan - 1).toString()),
                OrderPopupDialog.Button2(
                        resources.getString(R.string.order_popup_reject_confirmation_dialog_reject_button),
                        action = { rejectRetry() }
                ),
                OrderPopupDialog.Button2(
                        resources.getString(R.string.order_popup_reject_confirmation_dialog_accept_button),
                        action = { acceptRetry() }
                )
        ))
    }


    private fun hideRejectProgress() {
        setBusy(false)
    }

    private fun setBusy(busy: Boolean) {
        this.busy = busy
        // Rebuilds the action-buttons row so its busy look and remaining time change together.
        view!!.updateItem(buildStats())
    }

    private fun onAcceptSubscribed(disposable: Disposable) {
        setBusy(true)
    }

    private fun disposeTicker() {
        tickerSubscription?.dispose()
    }

    private fun hideProgress() {
        setBusy(false)
    }

    private fun onAcceptSuccess() {
        disposeTicker()
        Analytics.trackEvent(OrderPopupAccepted)
        // The success dialog offers opening the order in the app or closing; both paths end in
        // dismissView.
        showOrderTaken()
    }

    private fun showOrderTaken() {
        state = State.ACCEPT_COMPLETE
        view!!.showDialog(OrderPopupDialog(
                OrderPopupDialog.Icon.SUCCESS,
                resources.getString(R.string.order_popup_taken_dialog_title),
                resources.getString(R.string.order_popup_taken_dialog_message),
                OrderPopupDialog.Button2(
                        resources.getString(R.string.order_popup_taken_dialog_open_order_button),
                        action = {
                            view!!.openOrder(order)
                            dismissView()
                        }
                ),
                OrderPopupDialog.Button2(
                        resources.getString(R.string.order_popup_taken_dialog_close_button),
                        action = { dismissView() }
                )
        ))
    }

    private fun onAcceptError(e: Throwable) {
        Logger.logError(TAG, "Failed to accept order", e)
        view!!.vibrate()
        // Only an expiry that was deferred by busy is replayed; otherwise the courier stays on the
        // list and can retry while time remains.
        if (timeExpired) {
            setBusy(false)
            onTimeExpired()
        }
    }

    /**
     * Receives the view captured at attach time rather than reading the field.
     */
    private fun onTick(view: OrderPopupContract) {
        val stats = buildStats()
        // Remaining time goes negative once displayEnd has passed, so <= 0 catches the first tick
        // after the end; the ticker is stopped so expiry fires once.
        if (stats.millisRemaining <= 0) {
            onTimeExpired()
            disposeTicker()
        } else {
            view.updateItem(stats)
        }
    }

    private fun dismissView() {
        // Stops the ticker and any foreground request before the window goes away.
        onViewDetached()
        systemWindowManager.closeView(view!!.systemView)
        systemNotificationsManager.dismiss(notificationId)
    }

    private fun buildStats(): ActionButtonsItem {
        val total = orderPopup.displayDuration.millis
        val remaining = Duration(clock.now(), orderPopup.displayEnd!!).millis
        // Fraction of the display time already used, clamped to 0..1. For a 30000 ms popup with
        // 12000 ms left: (30000 - 12000) / 30000 = 0.6; past the end it would exceed 1 and is
        // clamped.
        val highlight = ((total - remaining).toFloat() / total).coerceIn(0f, 1f)
        return ActionButtonsItem(busy, remaining, highlight)
    }

    /**
     * Rebuilt on every return to INFO, so surge, payment and address rows reflect the current
     * wrapper and order.
     */
    private fun buildItems(): List<BaseListAdapter> {
        val list = ArrayList<BaseListAdapter>()
        list.add(TitleItem(resources.getString(R.string.order_popup_title)))
        wrapper.model.earningsIncreasedPercent?.let { surgeRate ->
            if (surgeRate > 0) {
                list.add(SurgePricingItem(surgeRate, resources))
            }
        }
        list.add(PaymentItem(order, orderPopup, currencyFormatUtils, resources))
        list.add(SpaceItem(8))
        // Shows the first two stops and the last one, folding the middle ones. With 5 addresses:
        // indices 0 and 1, MoreAddressesItem at 2 with count 4, then 4; index 3 is skipped. With 3
        // addresses all three are shown.
        order.addresses.forEachIndexed { i, address ->
            if (i == 0 || i == 1 || i == order.addresses.size - 1) {
                list.add(AddressItem(i, order, address, clientConfig, resources, apiTemplateFormatterContract))
            } else if (i == 2 && order.addresses.size > 3) {
                list.add(MoreAddressesItem(i, order.addresses.size - 1))
            }
        }
        list.add(SpaceItem(8))
        list.add(DividerItem(resources.getColor(R.color.divider)))
        list.add(SpaceItem(8))
        list.add(MatterItem(order))
        // The buyout row appears only when the order has a non-zero buyout amount.
        if (order.buyout.isNonZero()) {
            list.add(BuyoutItem(order, currencyFormatUtils, resources))
        }
        list.add(SpaceItem(8))
        list.add(buildStats())

        return list
    }

    private fun getBanDurationText(): String {
        val hours = orderPopup.rejectionBanRules?.banDuration?.hours

        // An empty string leaves the hours slot blank when the rules carry no ban duration;
        // otherwise PluralUtils picks one of three plural resources by the hour count.
        return if (hours == null) "" else PluralUtils.formatCountWithPlural(
                hours,
                R.string.hours_1,
                R.string.hours_2_4,
                R.string.hours_5_0
        )
    }

    // Clicks are ignored during the first second after the popup is shown
    private fun secondsSinceShown(): Int {
        val shownAt = shownAt
        // secondsBetween truncates, so anything under one full second counts as 0 and fails the
        // guard.
        return if (shownAt == null) 0 else Seconds.secondsBetween(shownAt, DateTime.now()).seconds
    }

    fun onAcceptClicked() {
        if (secondsSinceShown() < 1) return
        Logger.log(TAG, "Order popup accept clicked")

        Analytics.trackEvent(OrderPopupAcceptClicked)
        // busy is set on subscribe and cleared in doFinally; the 5-second timeout makes a stalled
        // request go through onAcceptError.
        actionSubscription = orderPopupProvider.takeOrder(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { onAcceptSubscribed(it) }
            .doFinally { hideProgress() }
            .subscribe({ onAcceptSuccess() }, { e -> onAcceptError(e) })
    }

    /**
     * Back is a state machine: from INFO it rejects, from the confirmation dialog it cancels back
     * to the list, and from either completion dialog it closes.
     */
    fun onBackClicked() {
        if (secondsSinceShown() < 1) return
        Logger.log(TAG, "Order popup back clicked")

        // Ignored while a request is in flight, so back cannot reject an order whose accept is
        // still pending.
        if (busy) {
            return
        }
        when (state) {
            State.INFO -> {
                if (hasRejectionBan) {
                    Analytics.trackEvent(OrderPopupRejectClickedEvent)
                    showRejectConfirmation()
                } else {
                    Analytics.trackEvent(OrderPopupRejectClickedEvent)
                    startReject(true)
                    dismissView()
                }
            }
            // Cancels the confirmation without rejecting and redraws the list over the dialog.
            State.REJECT_CONFIRMATION -> {
                state = State.INFO
                view!!.showItems(buildItems())
            }
            State.REJECT_COMPLETE -> dismissView()
            State.ACCEPT_COMPLETE -> dismissView()
        }
    }

    fun onRejectClicked() {
        if (secondsSinceShown() < 1) return
        Logger.log(TAG, "Order popup reject clicked")

        Analytics.trackEvent(OrderPopupRejectClickedEvent)
        // With ban rules the courier must confirm first. Without them the reject runs in the
        // background and the popup closes at once, without waiting for the server.
        if (hasRejectionBan) {
            showRejectConfirmation()
        } else {
            startReject(true)
            dismissView()
        }
    }

    /**
     * Re-applies the system window's layout to the current view, e.g. after its content changes
     * size.
     */
    fun refreshSystemView() {
        systemWindowManager.updateViewLayout(view!!.systemView)
    }

    override fun onViewAttached(view: OrderPopupContract) {
        Logger.log(TAG, "Order popup displayed")

        // Starts the one-second click guard from the moment the popup is displayed.
        shownAt = DateTime.now()
        view.showItems(buildItems())
        // Zero initial delay paints the countdown right away; a 30 ms period keeps the progress
        // smooth until disposed by expiry, success or detach.
        tickerSubscription = Observable.interval(0, 30, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onTick(view) }
    }

    /**
     * Only cancels work; it leaves the window and notification open, which dismissView closes
     * after calling this.
     */
    override fun onViewDetached() {
        tickerSubscription?.dispose()
        actionSubscription?.dispose()
    }
}
