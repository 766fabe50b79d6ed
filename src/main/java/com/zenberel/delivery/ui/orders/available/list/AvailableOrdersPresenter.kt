/*
 * Drives the screen that lists orders a courier can take: it watches the order list stream from
 * OrderListSource and draws either date-grouped order and batch rows or a single empty state
 * picked by priority. The latest list state and items are cached in lastListState and lastItems so
 * that local flags (location update running, work status change running, selection) can redraw the
 * screen without waiting for a new emission. onViewAttached starts the list subscription, an
 * immediate refresh and the connectivity listener, and onViewDetached removes the listener.
 * onStart and onStop start and stop the courier wake-lock subscription and, for ONLY_BATCHES mode,
 * the auto-update timer. Refreshes go through getItemsForMode with an update context that tells
 * the source whether the courier, the UI or the timer asked for them.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.location.LocationManager
import android.os.Build
import br.delivery.R
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.location.LocationTrackingController
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.order_list.OrderListItemsMode
import com.zenberel.delivery.model.order_list.OrderListSource
import com.zenberel.delivery.ui.orders.OrderRefreshable
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import com.zenberel.utils.AppActivityTimes
import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import app.time.zone.TimeZoneProvider
import app.ui.di.VehicleProviderContract
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.core.base.logging.CrashReporter
import app.core.base.logging.Logger
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.isZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.location.BaseLocator
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderScheduleDates
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.OrderBatch

/**
 * The base presenter keeps the attached view in `view`, which is null while detached; methods that
 * use `view!!` expect to be called only while a view is attached.
 */
class AvailableOrdersPresenter(
    private val mode: OrderListItemsMode,
    private val authorizationManager: AuthorizationManager,
    private val appConfigProvider: AppConfigRepository,
    private val vehicleProvider: VehicleProviderContract,
    private val orderListItemsProvider: OrderListSource,
    private val country: Country,
    private val distanceFormatUtils: DistanceFormatter,
    private val timeZoneProvider: TimeZoneProvider,
    private val orderSelectionListener: OrderRefreshable,
    private val dateFormatter: DateFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val locationManager: LocationManager,
    private val resources: TranslationResolver,
    private val apiTemplateFormatterContract: TemplateFormatContract,
) : AttachablePresenter<AvailableOrdersListView>() {

    /**
     * Computed once when the presenter is built, so every analytics event sent later carries this
     * status even if the courier starts or stops work afterwards.
     */
    private val workingStatus =
        if (authorizationManager.courier?.model?.isWorking == true) {
            ProfileEvents.WorkingStatus.WORKING
        } else {
            ProfileEvents.WorkingStatus.OFFLINE
        }

    /**
     * True while resumeWork's request runs; the not-working empty state uses it to show a spinner
     * in place of the RESUME_WORK button. Both resumeWork callbacks clear it.
     */
    private var workingStatusUpdating = false
    /**
     * Last state and items received in subscribeToOrderItems; both stay null until the first
     * emission, and showListState draws nothing while the state is null.
     */
    private var lastListState: OrderListSource.AvailableOrderListItemsState? = null
    private var lastItems: List<OrderScheduleDates>? = null
    /**
     * Held in fields so onStop can dispose them; each onStart overwrites them with a fresh
     * subscription.
     */
    private var courierSubscription: Disposable? = null
    private var autoUpdateSubscription: Disposable? = null
    /**
     * Selection mode is entered by a long click and left by takeSelectedOrders; selected orders
     * are keyed by order id.
     */
    private var selectionMode: Boolean = false
    private val selectedOrders = hashMapOf<String, Order>()
    /**
     * True while updateLocation runs; it blocks a second concurrent call and makes the empty state
     * show the "updating" variant.
     */
    private var locationUpdating = false
    /**
     * Makes the automatic location update for an outdated location run once per attachment;
     * onViewAttached resets it.
     */
    private var outdatedLocationNotified = false

    /**
     * The empty state depends on InternetConnection.isConnected(), so a connectivity change both
     * requests fresh items and redraws the cached state right away.
     */
    private val connectionListener = InternetConnection.Listener {
        autoUpdateList()
        showListState(lastListState, lastItems)
    }

    /**
     * The label is the translated prefix followed by the time formatted as DATE_TIME_MEDIUM.
     */
    private fun showLastUpdate(lastUpdate: DateTime) {
        view!!.showLastUpdate(
            "${resources.getString(R.string.last_update)} ${dateFormatter.format(
                DateFormatter.Format.DATE_TIME_MEDIUM,
                lastUpdate
            )}",
        )
    }

    /**
     * With no state yet or no attached view this does nothing. A null or empty list gives an empty
     * state; any other list is turned into adapter rows.
     */
    private fun showListState(
        state: OrderListSource.AvailableOrderListItemsState?,
        list: List<OrderScheduleDates>?,
    ) {
        if (state == null) return
        val view = view ?: return
        if (list.isNullOrEmpty()) {
            view.showEmptyState(buildEmptyState(state))
        } else {
            val adapterItems = buildAdapterItems(list)
            view.showOrders(adapterItems)
        }
    }

    /**
     * Switches the courier to working and then refreshes the list. The refresh error is completed
     * away, so only a failed status change reaches the error callback.
     */
    private fun resumeWork() {
        workingStatusUpdating = true
        val disposable = authorizationManager.courier!!.changeWorkingStatus(true)
            .andThen(
                orderListItemsProvider.getItemsForMode(
                    mode = mode,
                    updateContext = OrdersUpdateContext.MANUAL_BY_COURIER,
                )
                    .ignoreElement()
                    // A failed list refresh does not fail the status change
                    .onErrorComplete()
            )
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                {
                    // The manual-refresh event is sent only when the status change succeeded.
                    trackManualRefresh()
                    workingStatusUpdating = false
                    showListState(lastListState, lastItems)
                },
                {
                    workingStatusUpdating = false
                    showListState(lastListState, lastItems)

                    // Uses the first API error code. Errors that are not ApiException, or that
                    // carry no codes, count as UNKNOWN_ERROR.
                    val errorCode = (it as? ApiException)?.error?.codes?.firstOrNull()
                        ?: ApiErrorCode.UNKNOWN_ERROR
                    // Outdated filters send the courier to filter selection instead of showing an
                    // alert.
                    if (errorCode == ApiErrorCode.COURIER_ORDER_FILTERS_OUTDATED) {
                        view!!.showFiltersSelection()
                    } else {
                        val message = when (errorCode) {
                            ApiErrorCode.NETWORK_ERROR -> resources.getString(R.string.generic_no_internet)
                            ApiErrorCode.USER_BANNED -> resources.getString(R.string.status_error)
                            else -> {
                                // Only unexpected codes are sent to the crash reporter; network
                                // errors and bans get their own message without a report.
                                CrashReporter.report(it)

                                resources.getString(R.string.generic_unknown_error)
                            }
                        }

                        view?.showErrorAlert(message)
                    }
                }
            )
        disposable.addDisposable()
    }

    /**
     * No timer starts when the config has no auto-update interval. Each second the tick checks
     * whether the time since the last successful update is longer than the interval. It fetches
     * only when no update is already running and the courier is working.
     */
    private fun startAutoUpdateTimer() {
        val autoupdateInterval = appConfigProvider.clientConfig.autoupdateInterval
            ?: return

        autoUpdateSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe {
                // Ticks before the first list emission are skipped.
                val listState = lastListState ?: return@subscribe
                val lastSuccessful = listState.lastSuccessfulUpdate
                // Example: with a 60 s interval and a last success 61 s ago, the 61 s duration is
                // longer, so a fetch starts; at 59 s it does not. Joda treats a null instant as
                // now, so with no successful update yet the duration is about zero and no fetch
                // happens.
                val needUpdate = autoupdateInterval.isShorterThan(Duration(lastSuccessful, DateTime())) &&
                        !listState.isUpdating
                val working = authorizationManager.courier?.model?.isWorking ?: false

                if (needUpdate && working) {
                    // The returned list is not used here; the screen is drawn only from
                    // observeAvailableItems in subscribeToOrderItems. This inner subscription is
                    // not stored, so stopping the timer does not cancel a fetch already started.
                    orderListItemsProvider.getItemsForMode(
                        mode = mode,
                        OrdersUpdateContext.AUTO_BY_INTERVAL,
                    ).observeOn(RxSchedulers.mainScheduler)
                        .subscribe(
                            {},
                            {
                                Logger.error("Autoupdate failed", it)
                            }
                        )
                }
            }
    }

    /**
     * The branches are checked in order and the first match wins, so their order is the priority.
     * Example: a state whose hidden reason is COURIER_IS_NOT_WORKING, on a device without location
     * permission, shows the permission message. Only the two error branches and the final default
     * enable pull-to-refresh.
     */
    private fun buildEmptyState(listState: OrderListSource.AvailableOrderListItemsState): AvailableOrdersEmptyState {
        val hasInternet = InternetConnection.isConnected()
        val hasLastSuccessfulUpdate = listState.lastSuccessfulUpdate != null
        val hasLocationPermission = LocationPermissionHelper.hasFinePermission()
        val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Device checks are read fresh on every build, so a redraw picks up permission, provider
        // or fake-location changes.
        val isFakeLocationDetected = BaseLocator.getInstance().isFakeLocationDetected()

        return when {
            // Being offline after an earlier successful update falls through to the later branches
            // instead.
            !hasInternet && !hasLastSuccessfulUpdate -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.internet_requared),
                    isPullToRefreshEnabled = true
                )
            }
            // Any stored fetch error takes priority over every hidden reason the server reported.
            listState.lastError != null -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.fetch_orders_unknown_error),
                    isPullToRefreshEnabled = true
                )
            }
            listState.hiddenReason == OrdersHiddenReason.DISABLED_IN_REGION -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.hidden_reason_disabled_in_region)
                )
            }
            listState.hiddenReason == OrdersHiddenReason.DISABLED_BY_TIMETABLE -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.hidden_reason_disabled_by_timetable)
                )
            }
            listState.hiddenReason == OrdersHiddenReason.COURIER_IS_TEMPORARILY_BANNED -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.hidden_reason_courier_is_temporarily_banned)
                )
            }
            // The notification-settings button is offered only on API 23 and above; on older
            // versions this state has no button.
            listState.hiddenReason == OrdersHiddenReason.COURIER_ON_DEMAND_ENABLED -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.hidden_reason_on_demand_mode_enabled),
                    button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AvailableOrdersEmptyState.Button(
                            title = resources.getString(R.string.hidden_reason_on_demand_mode_settings),
                            type = AvailableOrdersEmptyState.ButtonType.NOTIFICATION_SETTINGS,
                        )
                    } else {
                        null
                    }
                )
            }
            // From here on, device location problems are checked before the outdated-location,
            // not-working and balance reasons.
            !hasLocationPermission -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.orders_hidden_missing_permission_title),
                    title = resources.getString(R.string.orders_hidden_unknown_location),
                    button = AvailableOrdersEmptyState.Button(
                        title = resources.getString(R.string.orders_hidden_missing_permission_action),
                        type = AvailableOrdersEmptyState.ButtonType.LOCATION_PERMISSION,
                    )
                )
            }
            !isLocationEnabled -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.orders_hidden_location_disabled_title),
                    title = resources.getString(R.string.orders_hidden_unknown_location),
                    button = AvailableOrdersEmptyState.Button(
                        title = resources.getString(R.string.orders_hidden_location_disabled_action),
                        type = AvailableOrdersEmptyState.ButtonType.ENABLE_LOCATION_TRACKING,
                    )
                )
            }
            // Shown while updateLocation runs, and only when no earlier branch matched.
            locationUpdating -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.updating),
                    title = resources.getString(R.string.orders_hidden_unknown_location),
                    isLoadingIndicatorVisible = true
                )
            }
            isFakeLocationDetected -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.orders_hidden_fake_locations_title),
                    title = resources.getString(R.string.orders_hidden_unknown_location),
                    button = AvailableOrdersEmptyState.Button(
                        title = resources.getString(R.string.orders_hidden_fake_locations_action),
                        type = AvailableOrdersEmptyState.ButtonType.UPDATE_LOCATION,
                    )
                )
            }
            listState.hiddenReason == OrdersHiddenReason.DISABLED_BY_OUTDATED_LOCATION -> {
                // Triggers one automatic location update. It is scheduled rather than called,
                // because updateLocation redraws through showListState and this code runs during a
                // draw. The flag is set only when the task runs with a view attached, so several
                // draws before then can schedule extra tasks; the locationUpdating guard makes
                // those return at once.
                if (!outdatedLocationNotified) {
                    RxSchedulers.mainScheduler.scheduleDirect {
                        if (view != null) {
                            outdatedLocationNotified = true
                            updateLocation(false)
                        }
                    }
                }

                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.orders_hidden_location_outdated_title),
                    title = resources.getString(R.string.orders_hidden_unknown_location),
                    button = AvailableOrdersEmptyState.Button(
                        title = resources.getString(R.string.orders_hidden_location_outdated_action),
                        type = AvailableOrdersEmptyState.ButtonType.UPDATE_LOCATION,
                    )
                )
            }
            // The spinner and the RESUME_WORK button are mutually exclusive on
            // workingStatusUpdating.
            listState.hiddenReason == OrdersHiddenReason.COURIER_IS_NOT_WORKING -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.orders_hidden_not_working_description),
                    title = resources.getString(R.string.hidden_reason_courier_is_not_working),
                    isNotWorkingIconVisible = true,
                    isLoadingIndicatorVisible = workingStatusUpdating,
                    button = if (!workingStatusUpdating) {
                        AvailableOrdersEmptyState.Button(
                            title = resources.getString(R.string.orders_hidden_not_working_start_working),
                            type = AvailableOrdersEmptyState.ButtonType.RESUME_WORK
                        )
                    } else {
                        null
                    },
                )
            }
            listState.hiddenReason == OrdersHiddenReason.COURIER_BALANCE_IS_BELOW_MINIMUM -> {
                // A debt of exactly zero gives the "undefined debt" text. A null debt goes through
                // the formatted text as zero, and any other value is formatted. Example: null
                // formats 0; 0 gives the fixed text; 150 formats 150.
                val balance = listState.courierDebt
                val message = if (balance != null && balance.isZero()) {
                    resources.getString(R.string.hidden_reason_courier_balance_is_below_minimum_undefined_debt_msg)
                } else {
                    resources.getStringFormatted(
                        R.string.hidden_reason_courier_balance_is_below_minimum_format,
                        currencyFormatUtils.format(balance ?: BigDecimal.ZERO)
                    )
                }

                // The pay-off button appears only when a non-blank URL is configured;
                // onEmptyStateButtonClick relies on this when it reads the URL with `!!`.
                val payOffDebtUrl = appConfigProvider.clientConfig.payOffDebtUrl
                AvailableOrdersEmptyState(
                    message = message,
                    button = if (!payOffDebtUrl.isNullOrBlank()) {
                        AvailableOrdersEmptyState.Button(
                            title = resources.getString(R.string.hidden_reason_courier_balance_is_below_minimum_btn_text),
                            type = AvailableOrdersEmptyState.ButtonType.PAY_OFF_DEBT,
                        )
                    } else {
                        null
                    }
                )
            }
            // The "please wait" spinner is shown only when no problem or hidden reason applies.
            listState.isUpdating -> {
                AvailableOrdersEmptyState(
                    message = resources.getString(R.string.please_wait),
                    isLoadingIndicatorVisible = true
                )
            }
            else -> {
                // The default empty text differs for a batch-only list.
                AvailableOrdersEmptyState(
                    message = if (mode == OrderListItemsMode.ONLY_BATCHES) {
                        resources.getString(R.string.empty_batches_list_available)
                    } else {
                        resources.getString(R.string.empty_list_available)
                    },
                    isPullToRefreshEnabled = true
                )
            }
        }
    }

    /**
     * Does nothing when no courier is logged in. The subject is seeded with the current model, so
     * the subscriber gets a value at once. The listener then pushes the model after each completed
     * update. The wake lock is held while the courier is working and released otherwise.
     */
    private fun subscribeToCourierUpdates() {
        val currentUser = authorizationManager.courier
            ?: return
        val courierStream = BehaviorSubject.create<CourierWithRelations>()
        courierStream.onNext(currentUser.model)
        val userUpdateListener = CourierUpdateListener(
            stream = courierStream,
            courier = currentUser
        )
        // The listener is registered only on subscription and removed on dispose, together with a
        // final wake-lock release, so onStop leaves no listener or lock behind.
        courierSubscription = courierStream
            .doOnSubscribe { currentUser.addOnUpdateListener(userUpdateListener) }
            .doOnDispose {
                currentUser.removeOnUpdateListener(userUpdateListener)
                view?.releaseWakeLock()
            }
            .subscribe { courierItem ->
                if (courierItem.isWorking) {
                    view?.acquireWakeLock()
                } else {
                    view?.releaseWakeLock()
                }
            }
    }

    /**
     * Archived orders are dropped first. A date header is added whenever an item's local day
     * differs from the previous item's. Example: items on days A, A, B give header A, item, item,
     * header B, item. A day that comes back later in the list gets a second header.
     */
    private fun buildAdapterItems(list: List<OrderScheduleDates>): List<BaseListAdapter> {
        val items = mutableListOf<BaseListAdapter>()
        // The epoch date is the starting value, so the first item normally gets a header.
        var previousDate = LocalDate(0L)
        val useNewCard = appConfigProvider.clientConfig.isNewOrderCardEnabled
        val filteredItems = list.filter { orderItem ->
            when (orderItem) {
                is Order -> !orderItem.isArchived
                else -> true
            }
        }

        filteredItems.forEach { item ->
            val itemDate = item.startDate.withZone(timeZoneProvider.getTimeZone()).toLocalDate()
            if (itemDate != previousDate) {
                items.add(DateViewItem(itemDate, dateFormatter))
            }

            previousDate = itemDate
            items.add(
                when (item) {
                    is Order -> OrderViewItem.create(
                        order = item,
                        country = country,
                        apiTemplateFormatter = apiTemplateFormatterContract,
                        currencyFormatUtils = currencyFormatUtils,
                        dateFormatter = dateFormatter,
                        appConfigProvider = appConfigProvider,
                        distanceFormatUtils = distanceFormatUtils,
                        resources = resources,
                        showPoints = useNewCard,
                        isSelectionModeEnabled = selectionMode,
                        isSelected = selectedOrders.containsKey(item.id)
                    )
                    is OrderBatch -> OrderBatchViewItem.createViewItem(
                        batch = item,
                        vehicleProvider = vehicleProvider,
                        currencyFormatUtils = currencyFormatUtils,
                        dateFormatter = dateFormatter,
                        apiTemplateFormatter = apiTemplateFormatterContract
                    )
                    else -> throw IllegalStateException("Unknown type ${item::class.java.simpleName}")
                }
            )
        }
        return items
    }

    /**
     * The field is not cleared; disposing an already disposed Rx disposable has no effect, so
     * repeated stops are harmless.
     */
    private fun stopAutoUpdateTimer() {
        autoUpdateSubscription?.dispose()
    }

    private fun stopCourierSubscription() {
        courierSubscription?.dispose()
    }

    /**
     * Sends the current location, then fetches the list. The update context is chosen inside
     * defer, so the analytics event is sent only after the location was sent. Errors are ignored.
     * doFinally clears the flag and redraws on success, error or disposal, which moves the screen
     * out of the "updating" state.
     */
    private fun updateLocation(force: Boolean) {
        if (locationUpdating) return
        locationUpdating = true
        showListState(lastListState, lastItems)

        // Switching to the main thread before andThen makes the deferred block, and its analytics
        // call, run on the main thread.
        val disposable = LocationTrackingController.sendCurrentLocation()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(
                Single.defer {
                    // A forced update, from the empty-state button, counts as a manual courier
                    // refresh; pull-to-refresh and the automatic cases count as UI-driven auto
                    // refreshes.
                    val context = if (force) {
                        trackManualRefresh()
                        OrdersUpdateContext.MANUAL_BY_COURIER
                    } else {
                        trackAutoRefresh()
                        OrdersUpdateContext.AUTO_BY_UI
                    }

                    orderListItemsProvider.getItemsForMode(mode, context)
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                locationUpdating = false
                showListState(lastListState, lastItems)
            }
            .subscribe(
                {},
                {}
            )
        disposable.addDisposable()
    }

    /**
     * Each emission saves the last successful update time globally and in the label, draws the new
     * state, and then caches it for later redraws.
     */
    private fun subscribeToOrderItems() {
        val disposable = orderListItemsProvider.observeAvailableItems(mode)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { (listState, items) ->
                val lastUpdate = listState.lastSuccessfulUpdate
                if (lastUpdate != null) {
                    AppActivityTimes.setLastOrdersUpdateTime(lastUpdate)
                    showLastUpdate(lastUpdate)
                }
                showListState(listState, items)
                lastListState = listState
                lastItems = items
            }
        disposable.addDisposable()
    }

    private fun trackAutoRefresh() {
        Analytics.trackEvent(
            OrderListRefreshedEvent(
                OrderEvents.OrderType.AVAILABLE, workingStatus, OrderEvents.RefreshType.AUTOMATIC
            )
        )
    }

    private fun trackManualRefresh() {
        Analytics.trackEvent(
            OrderListRefreshedEvent(
                OrderEvents.OrderType.AVAILABLE, workingStatus, OrderEvents.RefreshType.MANUAL
            )
        )
    }

    /**
     * Fires a UI-driven refresh without observing on the main thread; failures are only logged,
     * and the result reaches the screen only through the observed stream.
     */
    private fun autoUpdateList() {
        val disposable = orderListItemsProvider.getItemsForMode(
            mode,
            OrdersUpdateContext.AUTO_BY_UI,
        ).subscribe({ }, { Logger.error("Failed to update available orders list", it) })
        disposable.consumeDisposable()
    }

    /**
     * On success, reports how many orders came back, with the plural word picked by PluralUtils
     * from three string forms. On failure, shows a load error. The list itself is drawn from the
     * observed stream.
     */
    private fun manualUpdateList() {
        val disposable = orderListItemsProvider.getItemsForMode(
            mode,
            OrdersUpdateContext.MANUAL_BY_COURIER,
        )
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ newList ->
                val pluralizedOrders =
                    PluralUtils.getPluralString(newList.size, R.string.orders_1, R.string.orders_2_4, R.string.orders_5_0)
                val message =
                    resources.getStringFormatted(R.string.updated_available, newList.size, pluralizedOrders)
                view?.showRefreshComplete(message)
            }, { error ->
                Logger.error("Unable to update orders list", error)
                view?.showLoadError(resources.getString(R.string.fetch_orders_unknown_error))
            })
        disposable.addDisposable()
    }

    /**
     * Maps each empty-state button type to its action. PAY_OFF_DEBT depends on the URL check in
     * buildEmptyState that shows that button only when a URL exists.
     */
    fun onEmptyStateButtonClick(buttonType: AvailableOrdersEmptyState.ButtonType) {
        when (buttonType) {
            AvailableOrdersEmptyState.ButtonType.NOTIFICATION_SETTINGS -> view!!.openNotificationSettings()
            AvailableOrdersEmptyState.ButtonType.LOCATION_PERMISSION -> view!!.requestLocationAccess()
            AvailableOrdersEmptyState.ButtonType.ENABLE_LOCATION_TRACKING -> view!!.openLocationSettings()
            AvailableOrdersEmptyState.ButtonType.UPDATE_LOCATION -> updateLocation(true)
            AvailableOrdersEmptyState.ButtonType.RESUME_WORK -> resumeWork()
            AvailableOrdersEmptyState.ButtonType.PAY_OFF_DEBT -> {
                view!!.openWebPage(appConfigProvider.clientConfig.payOffDebtUrl!!)
            }
        }
    }

    /**
     * Pull-to-refresh goes through updateLocation, so the location is sent before the list is
     * fetched.
     */
    fun onRefreshRequested() {
        updateLocation(false)
    }

    /**
     * Location access came while the screen was away: the location is sent and the list refreshed
     * with it, as on pull-to-refresh.
     */
    fun onLocationAccessGranted() {
        updateLocation(false)
    }

    /**
     * Offline, only the refresh indicator is stopped and no request is made. Online, the manual
     * event is sent here, because manualUpdateList sends none.
     */
    fun onManualRefresh() {
        if (InternetConnection.isConnected()) {
            trackManualRefresh()
            manualUpdateList()
        } else {
            view!!.stopRefreshing()
        }
    }

    /**
     * Passes the refresh id of the cached batch list along with the batch id, or null before the
     * first emission.
     */
    fun showRemainingTime(orderBatchId: Long) {
        view!!.openOrderBatchDetails(orderBatchId, lastListState?.orderBatchListRefreshId)
    }

    /**
     * Ids not in the cached list, and clicks before the first emission, are ignored. In selection
     * mode a click toggles the order; otherwise it opens the details with the list's refresh id.
     */
    fun onOrderClick(orderId: String) {
        val orders = lastItems?.filterIsInstance<Order>()
        val order = orders?.firstOrNull { it.id == orderId } ?: return

        if (selectionMode) {
            if (selectedOrders.contains(orderId)) {
                selectedOrders.remove(orderId)
            } else {
                selectedOrders[orderId] = order
            }
            showListState(lastListState, lastItems)
        } else {
            view?.openOrderDetails(orderId, lastListState?.orderListRefreshId)
        }
    }

    /**
     * Enters selection mode only when the order is found and the config allows selection. The
     * return value tells the caller whether the long click was consumed, and
     * orderSelectionListener is told to refresh.
     */
    fun onOrderLongClick(orderId: String): Boolean {
        val orders = lastItems?.filterIsInstance<Order>()
        val order = orders?.firstOrNull { it.id == orderId }
        return if (order != null && appConfigProvider.clientConfig.isSelectionAllowed) {
            selectionMode = true
            selectedOrders[orderId] = order
            showListState(lastListState, lastItems)
            orderSelectionListener.refresh()
            true
        } else {
            false
        }
    }

    /**
     * The notification flag is reset before subscribing, so the first outdated-location state
     * drawn for this view triggers its own automatic update.
     */
    override fun onViewAttached(view: AvailableOrdersListView) {
        super.onViewAttached(view)

        outdatedLocationNotified = false

        subscribeToOrderItems()
        autoUpdateList()
        InternetConnection.addListener(connectionListener)
    }

    /**
     * Each onStart sends the list-opened event. The auto-update timer runs only for a batch-only
     * list.
     */
    fun onStart() {
        Analytics.trackEvent(OrderListOpenedEvent(OrderEvents.OrderType.AVAILABLE, workingStatus))
        subscribeToCourierUpdates()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            startAutoUpdateTimer()
        }
    }

    /**
     * Only the connectivity listener is removed here; the courier subscription and timer belong to
     * onStop.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        InternetConnection.removeListener(connectionListener)
    }

    /**
     * Mirrors onStart: the courier subscription stops in every mode and the timer only in
     * batch-only mode.
     */
    fun onStop() {
        stopCourierSubscription()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            stopAutoUpdateTimer()
        }
    }

    /**
     * Leaves selection mode and returns a snapshot of the selected orders before clearing them.
     * The redraw is posted to the main scheduler instead of run inline.
     */
    fun takeSelectedOrders(): List<Order> {
        selectionMode = false
        val orders = selectedOrders.values.toList()
        selectedOrders.clear()
        RxSchedulers.mainScheduler.scheduleDirect {
            showListState(lastListState, lastItems)
        }
        return orders
    }

    /**
     * Turns courier update callbacks into subject emissions; only completed updates push a new
     * model, while started and failed updates are ignored.
     */
    private class CourierUpdateListener(
        private val stream: BehaviorSubject<CourierWithRelations>,
        private val courier: CourierWrapper
    ) : Updatable.UpdateListener {

        override fun onUpdateCompleted(updatable: Updatable) {
            stream.onNext(courier.model)
        }

        override fun onUpdateStarted(updatable: Updatable) {}

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
    }
}
