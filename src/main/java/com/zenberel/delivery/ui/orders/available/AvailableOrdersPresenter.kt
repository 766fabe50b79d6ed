/*
 * Decides whether the available-orders screen shows a list or a map, and which of its buttons are
 * visible. It subscribes to the order-list source, keeps the latest item state, and from it works
 * out whether single-tap booking is possible. That flag may switch the display to the map once or
 * force it back to the list. A one-second timer also requests a fresh list when the configured
 * interval has passed since the last successful update and the courier is working. Every change of
 * list state, courier or map display mode ends in updateControls, which pushes three visibility
 * flags to the view.
 */
package com.zenberel.delivery.ui.orders.available

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.order_list.OrderListItemsMode
import com.zenberel.delivery.model.order_list.OrderListSource
import com.zenberel.delivery.model.order_list.OrderListSource.AvailableOrderListItemsState
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode
import io.reactivex.Observable
import kotlin.Pair
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.observeOnMainSingle
import ru.mibetec.model.appconfig.server.local.OrderBatchesListVisibilityMode
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.order.local.OrdersUpdateContext
import java.util.concurrent.TimeUnit

class AvailableOrdersPresenter(
    private val appConfigProvider: AppConfigRepository,
    private val orderListItemsProvider: OrderListSource,
    private val resources: TranslationResolver,
    private val courierWrapper: CourierWrapper?
) : AttachablePresenter<AvailableOrdersView>() {

    /**
     * Recomputed on each list update. It needs a non-batch list with no hidden reason, and the
     * client config must allow auto-switching to the map.
     */
    private var singleTapBookingAvailable = false
    /**
     * Makes the automatic switch to the map happen at most once per presenter instance.
     */
    private var autoSwitchedToMap: Boolean = false
    /**
     * The observable delegate runs updateControls on every assignment, even when the same mode is
     * assigned again.
     */
    private var lastMapDisplayMode: AvailableOrdersMapDisplayMode by Delegates.observable<AvailableOrdersMapDisplayMode>(AvailableOrdersMapDisplayMode.Overview) { _, _, _ ->
        updateControls()
    }
    /**
     * Null until the first list update arrives. Until then autoupdateIfNeeded does nothing.
     */
    private var lastListItemsState: AvailableOrderListItemsState? = null
    private var listMode: OrderListItemsMode
    private var currentDisplayMode: AvailableOrdersDisplayMode =
        AvailableOrdersDisplayMode.LIST

    /**
     * The list mode is fixed here for the presenter's lifetime. A courier with batches enabled and
     * ONE_ALTERNATING_LIST gets MIXED_BATCHES_PRIORITY. All other cases, including a null courier
     * or a null config value, get ONLY_ORDERS.
     */
    init {
        listMode = if (courierWrapper?.model?.isOrderBatchesEnabled == true) {
            when (appConfigProvider.serverConfig.orderBatchesListVisibilityMode) {
                OrderBatchesListVisibilityMode.ONE_ALTERNATING_LIST -> OrderListItemsMode.MIXED_BATCHES_PRIORITY
                OrderBatchesListVisibilityMode.TWO_SEPARATE_LISTS -> OrderListItemsMode.ONLY_ORDERS
                null -> OrderListItemsMode.ONLY_ORDERS
            }
        } else {
            OrderListItemsMode.ONLY_ORDERS
        }
    }

    override fun onViewAttached(view: AvailableOrdersView) {
        super.onViewAttached(view)

        // Reapplies the remembered mode, so a view reattached after onResume shows the same list
        // or map as before.
        applyDisplayMode(currentDisplayMode)
        subscribeToOrderList()
        startAutoupdate()

        view.setTitle(resources.getString(R.string.single_tap_booking_build_route_btn))

        // With no courier wrapper, no courier subscription is made, and isWorking is treated as
        // false everywhere.
        courierWrapper?.observe()
            ?.observeOnMainSingle()
            ?.subscribe {
                onCourierChanged(it)
            }
            ?.addDisposable()
    }

    private fun onCourierChanged(newCourier: CourierWithRelations) {
        updateControls()
    }

    /**
     * Example: booking available, map in Overview, courier working, no hidden reason and display
     * mode MAP. Then all three flags are true. Switching the map to OrderPath turns the first two
     * flags off, and with them the third.
     */
    private fun updateControls() {
        val courierOnlineNow = courierWrapper?.model?.isWorking == true
        val displayingOverview = lastMapDisplayMode == AvailableOrdersMapDisplayMode.Overview

        val ptrAvailable = singleTapBookingAvailable && displayingOverview
        val loadingAvailable =
            courierOnlineNow && displayingOverview && lastListItemsState?.hiddenReason == null
        val notWorking =
            ptrAvailable && loadingAvailable && currentDisplayMode == AvailableOrdersDisplayMode.MAP

        view?.let {
            it.setPullToRefreshEnabled(ptrAvailable)
            it.setLoadingIndicatorVisible(loadingAvailable)
            it.setNotWorkingIconVisible(notWorking)
        }
    }

    private fun subscribeToOrderList() {
        orderListItemsProvider.observeAvailableItems(listMode)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(this::onOrderListUpdated)
            .addDisposable()
    }

    private fun onOrderListUpdated(itemsUpdate: Pair<AvailableOrderListItemsState, *>) {
        val (newItemsState, _) = itemsUpdate
        singleTapBookingAvailable =
                !newItemsState.isBatchMode && newItemsState.hiddenReason == null && appConfigProvider.clientConfig.autoSwitchToMapAllowed
        // The switch needs the flag computed just above, so the flag must be updated before this
        // check.
        if (singleTapBookingAvailable && appConfigProvider.clientConfig.autoSwitchToMapOnStart && !autoSwitchedToMap) {
            autoSwitchedToMap  = true
            applyDisplayMode(AvailableOrdersDisplayMode.MAP)
        }
        // Once booking becomes unavailable, a map display falls back to the list.
        if (!singleTapBookingAvailable && currentDisplayMode == AvailableOrdersDisplayMode.MAP) {
            applyDisplayMode(AvailableOrdersDisplayMode.LIST)
        }
        // Stored after the mode switches but before updateControls, which reads it.
        lastListItemsState = newItemsState

        updateControls()
    }

    /**
     * Only records the mode and swaps the view's content. Button visibility is refreshed
     * separately through updateControls.
     */
    private fun applyDisplayMode(mode: AvailableOrdersDisplayMode) {
        currentDisplayMode = mode
        when (mode) {
            AvailableOrdersDisplayMode.LIST -> {
                view?.setItemsMode(listMode)
            }
            AvailableOrdersDisplayMode.MAP -> {
                view?.showLoading()
            }
        }
    }

    /**
     * With no autoupdate interval configured, no timer is started.
     */
    private fun startAutoupdate() {
        val autoupdateInterval = appConfigProvider.clientConfig.autoupdateInterval ?: return
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe {
                autoupdateIfNeeded(autoupdateInterval, it)
            }
            .addDisposable()
    }

    /**
     * Example: with a 60 s interval and a last success 75 s ago, isShorterThan is true, so a fetch
     * starts if no update is running and the courier works. At exactly 60 s it is false.
     */
    private fun autoupdateIfNeeded(interval: Duration, tick: Long) {
        val lastUpdateState = lastListItemsState ?: return
        val noUpdateTime = Duration(lastUpdateState.lastSuccessfulUpdate, DateTime())
        val timeToAutoupdate = interval.isShorterThan(noUpdateTime)

        val autoupdateAllowed =
            timeToAutoupdate && !lastUpdateState.isUpdating && courierWrapper?.model?.isWorking == true

        if (autoupdateAllowed) {
            orderListItemsProvider.getItemsForMode(
                listMode,
                OrdersUpdateContext.AUTO_BY_INTERVAL
            ).observeOn(RxSchedulers.mainScheduler)
                .subscribe({ onAutoupdateResult(it) }, { logAutoupdateError(it) })
                .addDisposable()
        }
    }

    private fun onAutoupdateResult(orders: List<*>) {

    }

    private fun logAutoupdateError(error: Throwable) {
        Logger.error("Autoupdate failed", error)
    }

    /**
     * Overview fades both fragment buttons in and OrderPath fades them out. Saving the mode
     * afterwards triggers updateControls through the delegate.
     */
    fun onMapDisplayModeChanged(mapDisplayMode: AvailableOrdersMapDisplayMode) {
        // getView() is force-unwrapped, so this throws if called while no view is attached.
        when (mapDisplayMode) {
            is AvailableOrdersMapDisplayMode.Overview -> view!!.showNotWorkingIcon()
            is AvailableOrdersMapDisplayMode.OrderPath -> view!!.hideLoading()
        }
        saveMapDisplayMode(mapDisplayMode)
    }

    private fun saveMapDisplayMode(mode: AvailableOrdersMapDisplayMode) {
        lastMapDisplayMode = mode
    }

    fun onSingleTapBookingRequested() {
        view?.showSingleTapBookingDialog()
    }

    /**
     * Flips between list and map without checking whether single-tap booking is available.
     */
    fun toggleDisplayMode() {
        val newDisplayMode = when (currentDisplayMode) {
            AvailableOrdersDisplayMode.LIST -> AvailableOrdersDisplayMode.MAP
            AvailableOrdersDisplayMode.MAP -> AvailableOrdersDisplayMode.LIST
        }
        applyDisplayMode(newDisplayMode)
    }
}
