/*
 * Drives the active-orders screen: it merges the order-list stream with order version history into
 * date-grouped rows or an empty-state message, requests loads of active orders, and answers manual
 * refreshes with a count label or an error. A second subscription to the same list, started on
 * resume and disposed on pause, puts the view into map mode while the list is non-empty and into
 * list mode otherwise. The latest combined state is cached so the connectivity listener can redraw
 * it without waiting for a new emission. Most view calls use view!!, so they expect a view to be
 * attached.
 */
package com.zenberel.delivery.ui.orders.active

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.orders.di.OrderVersionHistory
import app.order.records.OrderRecordHistory
import app.ui.di.VehicleProviderContract
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.order_list.OrderListSource
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderScheduleDates
import ru.mibetec.model.order_batch.local.OrderBatch

@Suppress("LongParameterList")
class ActiveOrdersListPresenter(
    private val orderListItemsProvider: OrderListSource,
    private val orderVersionHistoryProvider: OrderVersionHistory,
    private val appConfigProvider: AppConfigRepository,
    private val vehicleProvider: VehicleProviderContract,
    private val country: Country,
    private val distanceFormatUtils: DistanceFormatter,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateFormatter: DateFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val resources: TranslationResolver,
    private val apiTemplateFormatter: TemplateFormatContract,
    authorizationManager: AuthorizationManager
) : AttachablePresenter<ActiveOrdersView>() {
    /**
     * Last state, list and history seen by the combined subscription; all three are written
     * together after each render, and renderOrders draws nothing while the state is null.
     */
    private var lastResult: OrderListSource.ActiveOrderListItemsState? = null
    private var lastItems: List<OrderScheduleDates>? = null
    private var lastVersionHistory: OrderRecordHistory? = null
    /**
     * Holds only the map/list mode subscription; replaced on each resume and disposed on each
     * pause.
     */
    private var ordersDisposable: Disposable? = null
    /**
     * Read once at construction, so a later change of the courier's working flag is not reflected
     * in the analytics events.
     */
    private val workingStatus = if (authorizationManager.courier?.model?.isWorking == true) ProfileEvents.WorkingStatus.WORKING else ProfileEvents.WorkingStatus.OFFLINE

    /**
     * Whenever InternetConnection invokes it, requests a load and redraws from the cached state,
     * which can switch the empty message, for example from the no-internet text to the empty-list
     * text.
     */
    private val internetListener = InternetConnection.Listener {
        loadActiveOrders()
        renderOrders(lastResult, lastItems, lastVersionHistory)
    }

    private fun showLastUpdate(time: DateTime) {
        view!!.showAlert(
            resources.getString(R.string.last_update) + " " + dateFormatter.formatDateTime(DateFormatter.Format.DATE_TIME_MEDIUM,
                time
            )
        )
    }

    /**
     * A null state means nothing has been received yet, so nothing is drawn; a null or empty list
     * gives the empty message built from that state, otherwise the built rows are shown.
     */
    private fun renderOrders(
        a1: OrderListSource.ActiveOrderListItemsState?,
        list: List<OrderScheduleDates>?,
        a2: OrderRecordHistory?
    ) {
        if (a1 == null) {
            return
        }
        if (list == null || list.isEmpty()) {
            view!!.showButtonText(buildEmptyMessage(a1))
        } else {
            view!!.showOrders(buildItems(list, a2))
        }
    }

    /**
     * Only the list half of each emitted pair is used here. Disposing the chain runs the
     * doOnDispose hook, so pausing always puts the view back into list mode.
     */
    private fun startObservingOrders() {
        ordersDisposable = orderListItemsProvider.observeAllItems()
            .observeOn(RxSchedulers.mainScheduler)
            .doOnDispose { view?.showListMode() }
            .subscribe {
                if (it.second.isNotEmpty()) {
                    view?.showMapMode()
                } else {
                    view?.showListMode()
                }
            }
    }

    private fun stopObservingOrders() {
        ordersDisposable?.dispose()
    }

    /**
     * combineLatest emits nothing until both the list stream and the history stream have produced
     * a value, then emits again whenever either changes. The last-update label is set only when
     * the state carries a successful update time, and the cache is written after rendering.
     */
    private fun observeOrdersWithHistory() {
        Observable.combineLatest(
            orderListItemsProvider.observeAllItems(),
            orderVersionHistoryProvider.observeHistory(),
            { t1, t2 -> Triple(t1.first, t1.second, t2) }
        )
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { (state, list, history) ->
                state.lastSuccessfulUpdate?.let { showLastUpdate(it) }
                renderOrders(state, list, history)

                lastResult = state
                lastItems = list
                lastVersionHistory = history
            }
            .addDisposable()
    }

    /**
     * The emitted value is ignored and only a failure is logged; called on attach and from the
     * connectivity listener.
     */
    private fun loadActiveOrders() {
        orderListItemsProvider
            .activeItems
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { Unit },
                { Logger.error("Failed to update active orders", it) }
            )
            .consumeDisposable()
    }

    /**
     * Offline with no successful update ever gives the no-internet text. Otherwise an update in
     * progress wins, then an error or a missing update time gives the generic error, and only a
     * clean past update gives the empty-list text with that time. Example: offline,
     * lastSuccessfulUpdate set, not updating, no error → empty-list text with the formatted time.
     */
    private fun buildEmptyMessage(a1: OrderListSource.ActiveOrderListItemsState): CharSequence {
        val networkAvailable = InternetConnection.isConnected()
        val lastUpdate = a1.lastSuccessfulUpdate
        return if (networkAvailable || lastUpdate != null) {
            when {
                a1.isUpdating -> resources.getString(R.string.please_wait)
                a1.lastError != null || lastUpdate == null -> resources.getString(R.string.fetch_orders_unknown_error)
                else -> resources.getStringFormatted(
                    R.string.empty_list_active,
                    dateFormatter.formatDateTime(DateFormatter.Format.DATE_TIME_MEDIUM, lastUpdate)
                )
            }
        } else {
            resources.getString(R.string.internet_requared)
        }
    }

    /**
     * Expects the list ordered by date: a header is added whenever an element's local date differs
     * from the previous element's, so dates Mon, Mon, Tue give header, row, row, header, row. Any
     * element that is neither an OrderBatch nor an Order throws.
     */
    private fun buildItems(
        list: List<OrderScheduleDates>,
        a1: OrderRecordHistory?
    ): List<BaseListAdapter> {
        val result = mutableListOf<BaseListAdapter>()
        val clientConfigFake = appConfigProvider.clientConfig.isFake
        // Starting value so the first element gets a header unless its date is this same day.
        var lastDate = LocalDate(0L)

        for (elem in list) {
            // nextDate is used when set, otherwise startDate, and it is moved into the provider's
            // time zone before the calendar date is taken.
            val actualElemDate = elem.nextDate ?: elem.startDate
            val localDateTime = actualElemDate.withZone(timeZoneProvider.getTimeZone())
            val localDate = localDateTime.toLocalDate()

            if (localDate != lastDate) {
                lastDate = localDate
                val newDateHeader = dateFormatter.formatDate(DateFormatter.Format.WEEK_DAY, localDate) +
                        ", " +
                        dateFormatter.formatDate(DateFormatter.Format.DATE_SHORT, localDate)

                result.add(DateViewItem(newDateHeader))
            }

            when (elem) {
                is OrderBatch -> {
                    // A batch is marked as having history if a latest version is found for any of
                    // its orders; with no history object, nothing is marked.
                    val isChanged = elem
                        .orders
                        .any { a1?.findLatestOrder(it) != null }

                    result.add(
                        OrderBatchViewItem.createViewItem(
                            batch = elem,
                            vehicleProvider = vehicleProvider,
                            currencyFormatUtils = currencyFormatUtils,
                            dateFormatter = dateFormatter,
                            apiTemplateFormatter = apiTemplateFormatter,
                            hasHistory = isChanged
                        )
                    )
                }
                is Order -> {
                    val latestOrder = a1?.findLatestOrder(elem)
                    result.add(
                        OrderViewItem.create(
                            order = elem,
                            country = country,
                            apiTemplateFormatter = apiTemplateFormatter,
                            currencyFormatUtils = currencyFormatUtils,
                            dateFormatter = dateFormatter,
                            appConfigProvider = appConfigProvider,
                            distanceFormatUtils = distanceFormatUtils,
                            resources = resources,
                            showPoints = clientConfigFake,
                            isHasHistory = latestOrder != null
                        )
                    )
                }
                else -> throw IllegalStateException("Unknown item ${elem.javaClass}")
            }
        }

        return result
    }

    /**
     * Subscribes to the combined stream, requests a load, then registers the connectivity listener
     * that onViewDetached removes.
     */
    override fun onViewAttached(view: ActiveOrdersView) {
        super.onViewAttached(view)
        observeOrdersWithHistory()
        loadActiveOrders()

        InternetConnection.addListener(internetListener)
    }

    fun pauseObserving() {
        stopObservingOrders()
    }

    /**
     * Paired with pauseObserving through the fragment's onResume and onPause.
     */
    fun resumeObserving() {
        Analytics.trackEvent(
            OrderListOpenedEvent(
                type = OrderEvents.OrderType.ACTIVE,
                workingStatus = workingStatus
            )
        )
        startObservingOrders()
    }

    override fun onViewDetached() {
        super.onViewDetached()

        InternetConnection.removeListener(internetListener)
    }

    /**
     * The refresh is logged first, even when offline. Online, the active items are fetched and
     * their count, with its plural word, becomes the refresh completion label, while a failure
     * shows the generic error dialog. Offline, the view's showEmptyState handles it.
     */
    fun refreshOrdersManually() {
        Analytics.trackEvent(
            OrderListRefreshedEvent(
                type = OrderEvents.OrderType.ACTIVE,
                workingStatus = workingStatus,
                refreshType = OrderEvents.RefreshType.MANUAL
            )
        )
        if (InternetConnection.isConnected()) {
            orderListItemsProvider.activeItems
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    { list ->
                        view!!.showAddress(
                            resources.getStringFormatted(
                                R.string.updated_active,
                                list.size,
                                PluralUtils.getPluralString(
                                    list.size,
                                    R.string.orders_1,
                                    R.string.orders_2_4,
                                    R.string.orders_5_0
                                )
                            )
                        )
                    },
                    {
                        view!!.showErrorMessage(resources.getString(R.string.fetch_orders_unknown_error))
                    }
                ).addDisposable()
        } else {
            view!!.showEmptyState()
        }
    }

    /**
     * Both navigation calls pass straight to the view, which opens the batch details or order
     * details screen.
     */
    fun showOrderBatch(id: Long) {
        view!!.showTimer(id)
    }

    fun showOrderDetails(orderId: String) {
        view!!.showToast(orderId)
    }
}
