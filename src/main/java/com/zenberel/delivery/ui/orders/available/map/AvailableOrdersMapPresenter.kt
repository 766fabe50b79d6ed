/*
 * Drives the map of available orders in two display modes: an overview that shows either the order
 * list or a heatmap tab, and an order-path mode for one selected order. Orders and heatmap
 * hexagons come from repository streams, are observed on the main scheduler, and are stored in
 * observable properties whose change hooks redraw the view only when the active tab matches. The
 * chosen tab is kept in SharedPreferences, and `selectedContent` is derived from that preference
 * on every read. Camera callbacks record where the courier has panned, and a pan far from the
 * fitted center stops later updates from refitting the map. `onViewAttached` starts the
 * subscriptions, and most handlers dereference `view!!`, so they expect an attached view.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.content.SharedPreferences
import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.orders.state.OrdersRepository
import app.core.di.RegionProvider
import br.delivery.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zenberel.utils.isPointInRegion
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.OrderHeatMapOpenedEvent
import ru.mibetec.model.analytics.events.OrderListMapOpenedEvent
import ru.mibetec.model.analytics.events.OrderListMapSwitcherTap
import ru.mibetec.model.analytics.events.OrderSwitchPosition
import ru.mibetec.model.analytics.screens.OrderListAvailableOnMapScreen
import ru.mibetec.model.analytics.screens.OrderListHeatMapScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.heatmap.HeatmapRepository
import ru.mibetec.model.heatmap.HexagonArea
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.region.local.Region

class AvailableOrdersMapPresenter(
    private val heatMapProvider: HeatmapRepository,
    private val orderProvider: OrdersRepository,
    private val regionProvider: RegionProvider,
    private val mapDisplayModeListener: AvailableOrdersMapDisplayModeListener,
    private val resources: TranslationResolver,
    prefs: SharedPreferences
) : AttachablePresenter<AvailableOrdersMapView>() {

    /**
     * Stores an enum by its `name`, so renaming a constant changes which stored values can be read
     * back. A missing key yields `defaultValue`'s name. A stored name that matches no constant
     * makes `Enum.valueOf` throw `IllegalArgumentException`.
     */
    private class PreferenceEnumDelegate<T : Enum<T>>(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: T
    ) : ReadWriteProperty<Any, T> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val edit = preferences.edit()
            edit.putString(key, value.name)
            // `apply` writes to disk in the background, but the in-memory preferences change at
            // once, so the next `getValue` already sees the new name.
            edit.apply()
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            val stringValue: String? = preferences.getString(key, defaultValue.name)
            return stringValue?.let { v -> java.lang.Enum.valueOf(defaultValue.javaClass, v) } ?: defaultValue
        }
    }

    /**
     * This is the last tab the courier chose, and it persists across presenter instances. A fresh
     * install reads `ORDERS`.
     */
    var lastMapContentMode by PreferenceEnumDelegate(
        prefs,
        "orders.available.map.content",
        AvailableOrdersMapDisplayMode.Overview.Content.ORDERS
    )

    /**
     * A tab position is an index into this list, fixed at construction. With the heatmap enabled,
     * tab 0 is `HEATMAP` and tab 1 is `ORDERS`. Otherwise `ORDERS` is the only tab, at index 0.
     * Both branches contain `ORDERS`, so the list is never empty.
     */
    private val availableContents: List<AvailableOrdersMapDisplayMode.Overview.Content> = if (heatMapProvider.isHeatmapEnabled()) listOf(
        AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP,
        AvailableOrdersMapDisplayMode.Overview.Content.ORDERS
    ) else listOf(
        AvailableOrdersMapDisplayMode.Overview.Content.ORDERS
    )

    /**
     * Redraws after each hexagon update, but only while the heatmap tab is selected. It does not
     * check `displayMode`, so in order-path mode the redraw shows the selected order again.
     */
    private class HexagonsDelegate(
        initialValue: List<HexagonArea>,
        private val presenter: AvailableOrdersMapPresenter
    ) : ObservableProperty<List<HexagonArea>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<HexagonArea>, newValue: List<HexagonArea>) {
            if (presenter.selectedContent == AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP) {
                presenter.refreshView()
            }
        }
    }

    private var hexagons: List<HexagonArea> by HexagonsDelegate(ArrayList(), this)

    /**
     * Redraws only in overview with the orders tab selected. The updating indicator is forwarded
     * on every change, through `view?` so that a detached view is skipped.
     */
    private class OrdersListStateDelegate(
        initialValue: OrdersListState,
        private val presenter: AvailableOrdersMapPresenter
    ) : ObservableProperty<OrdersListState>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: OrdersListState, newValue: OrdersListState) {
            if (presenter.displayMode is AvailableOrdersMapDisplayMode.Overview &&
                presenter.selectedContent == AvailableOrdersMapDisplayMode.Overview.Content.ORDERS) {
                presenter.refreshView()
            }
            presenter.view?.showUpdating(newValue.updating)
        }
    }

    private var ordersListState: OrdersListState by OrdersListStateDelegate(OrdersListState(), this)

    /**
     * The presenter starts in overview. Only `selectOrder` and `loadOrderPath` switch to
     * order-path mode, and only `resetToOverview` switches back.
     */
    private var displayMode: AvailableOrdersMapDisplayMode = AvailableOrdersMapDisplayMode.Overview

    /**
     * This is the center of the last fitted bounds, written by `showOrdersOnMap` and compared
     * against camera moves in `onCameraMoved`.
     */
    private var mapCenter: LatLng? = null
    /**
     * These hold the last camera position reported in overview mode. `resetToOverview` returns the
     * camera there when `userMovedFar` is set.
     */
    private var userLocation: LatLng? = null
    private var userZoom: Float? = null
    private var userMovedFar: Boolean = false
    /**
     * Set when the camera moves during order-path mode. When it is set, the route is shown again
     * once the detailed order arrives.
     */
    private var needsModeRefresh: Boolean = false

    private fun refreshView() {
        when (val mode = displayMode) {
            is AvailableOrdersMapDisplayMode.Overview -> {
                renderContent(ordersListState.orders, hexagons)
            }
            is AvailableOrdersMapDisplayMode.OrderPath -> {
                renderSelectedOrder(mode.order)
            }
        }
    }

    /**
     * Unless the courier has panned far away, each redraw first refits the camera to the orders
     * without animation, then draws the layer for the selected tab.
     */
    private fun renderContent(orders: List<Order>, hexagons: List<HexagonArea>) {
        if (!userMovedFar) {
            showOrdersOnMap(orders, animate = false)
        }
        when (selectedContent) {
            AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> {
                view!!.showHeatmap(hexagons)
            }
            AvailableOrdersMapDisplayMode.Overview.Content.ORDERS -> {
                view!!.showOrders(orders)
            }
        }
    }

    private fun renderSelectedOrder(order: Order) {
        view!!.showSelectedOrder(order)
    }

    /**
     * The points always include the four corner points, so the builder has at least one point and
     * `build()` does not throw `IllegalStateException` on an empty order list.
     */
    private fun showOrdersOnMap(orders: List<Order>, animate: Boolean) {
        val points = buildBoundsPoints(orders)
        val boundsBuilder = LatLngBounds.Builder()
        points.forEach { latLng -> boundsBuilder.include(latLng) }
        mapCenter = boundsBuilder.build().center
        view!!.showRoute(points, animate = animate)
    }

    /**
     * A null list is treated as empty.
     */
    private fun filterArchived(orders: List<Order>?): List<Order> {
        val list = (orders ?: emptyList())
        return list.filter { order -> !order.isArchived }
    }

    /**
     * `index` must be a valid position in `availableContents`, or the lookup throws. The analytics
     * event fires even when the same tab is tapped again, but the view is redrawn only when the
     * content actually changes.
     */
    private fun onTabSelected(index: Int) {
        val prev = lastMapContentMode
        val content = availableContents[index]
        lastMapContentMode = content
        val analyticEvent: Event = when (content) {
            AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> OrderHeatMapOpenedEvent()
            AvailableOrdersMapDisplayMode.Overview.Content.ORDERS -> OrderListMapOpenedEvent()
        }
        Analytics.trackEvent(analyticEvent)

        if (prev != content) {
            refreshView()
        }
        view?.selectTab(index)
    }

    /**
     * If the stored content is not offered, this falls back to 0. For example, if `HEATMAP` was
     * saved but the heatmap is now disabled, `indexOf` returns -1, which becomes 0, which means
     * `ORDERS`.
     */
    private fun indexOfContent(): Int {
        return availableContents.indexOf(lastMapContentMode).takeIf { it >= 0 } ?: 0
    }

    private val selectedContent: AvailableOrdersMapDisplayMode.Overview.Content
        get() = availableContents[indexOfContent()]

    /**
     * Assigning on the main thread goes through `HexagonsDelegate`, which decides whether to
     * redraw.
     */
    private fun observeHeatMap() {
        heatMapProvider
            .observeHexagons()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { sceneHexagons: List<HexagonArea> ->
                hexagons = sceneHexagons
            }
            .addDisposable()
    }

    /**
     * In each emitted pair, the first value carries the updating flag and the second carries the
     * order list. Archived orders are dropped before the state reaches the delegate.
     */
    private fun observeOrders() {
        orderProvider
                .observeAvailableOrdersState()
                .map { pair -> OrdersListState(filterArchived(pair.second), pair.first.isUpdating) }
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe { ordersListState = it }
                .addDisposable()
    }

    /**
     * `displayMode` is set before any drawing or listener call, so everything downstream sees
     * order-path mode. `needsModeRefresh` is cleared so that only a camera move made after this
     * selection causes `loadOrderPath` to show the route again.
     */
    private fun selectOrder(order: Order) {
        displayMode = AvailableOrdersMapDisplayMode.OrderPath(order)
        needsModeRefresh = false
        renderSelectedOrder(order)
        view!!.showRoute(buildRoutePoints(order), true)
        view!!.showAccepted(order.isAccepted)
        mapDisplayModeListener.onDisplayModeChanged(displayMode)
        // Detailed data is fetched only for orders that have no polyline yet.
        if (order.polylineRoute.isEmpty()) {
            loadOrderPath(order)
        }
    }

    /**
     * `userMovedFar` only becomes true in `onCameraMoved`, right after `userLocation` is assigned,
     * so `userLocation` is set whenever that branch runs.
     */
    private fun resetToOverview() {
        displayMode = AvailableOrdersMapDisplayMode.Overview
        renderContent(ordersListState.orders, hexagons)
        if (userMovedFar) {
            view!!.moveCamera(userLocation!!.latitude, userLocation!!.longitude, userZoom!!, true)
        } else {
            showOrdersOnMap(ordersListState.orders, true)
        }
        // `availableContents` always contains `ORDERS`, so the switch is shown as visible here.
        view!!.showModeSwitch(availableContents.isNotEmpty())
        mapDisplayModeListener.onDisplayModeChanged(displayMode)
    }

    private fun logScreen() {
        val ev: Screen = when (selectedContent) {
            AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> OrderListHeatMapScreen
            AvailableOrdersMapDisplayMode.Overview.Content.ORDERS -> OrderListAvailableOnMapScreen
        }
        Analytics.trackScreen(ev)
    }

    private fun logSwitchPosition() {
        val category = when (selectedContent) {
            AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> OrderSwitchPosition.HEATMAP
            AvailableOrdersMapDisplayMode.Overview.Content.ORDERS -> OrderSwitchPosition.ORDERS
        }
        Analytics.trackEvent(OrderListMapSwitcherTap(category))
    }

    /**
     * Tabs are expected to be hidden in order-path mode. A click there throws
     * `IllegalStateException` through `error`.
     */
    fun onTabClicked(position: Int) {
        when (displayMode) {
            is AvailableOrdersMapDisplayMode.Overview -> {
                onTabSelected(position)
                logScreen()
                logSwitchPosition()
            }
            is AvailableOrdersMapDisplayMode.OrderPath -> error("should not be clickable in this mode")
        }
    }

    fun onRefreshRequested() {
        if (InternetConnection.isConnected()) {
            loadOrders()
        } else {
            view!!.showNoInternet()
        }
    }

    /**
     * Only overview moves are recorded as the courier's position. For example, with the fitted
     * center at A, a move whose `GeoUtils.distance` from A is 1200 sets `userMovedFar`, while a
     * distance of 800 leaves it false.
     */
    fun onCameraMoved(coordinates: LatLng, zoom: Float?) {
        val isOverviewMode = (displayMode == AvailableOrdersMapDisplayMode.Overview)
        if (isOverviewMode) {
            userLocation = coordinates
            userZoom = zoom
            // Once the camera has been moved far from the orders' center, it is no longer reset to it
            if (!userMovedFar) {
                val overview = mapCenter
                if (overview != null && coordinates != null) {
                    userMovedFar = (GeoUtils.distance(overview.latitude, overview.longitude, userLocation!!.latitude, userLocation!!.longitude) > 1000)
                }
            }
        } else {
            // During order-path mode, a move only raises the flag that `loadOrderPath` checks.
            needsModeRefresh = true
        }
    }

    /**
     * Marks the heatmap introduction as no longer required before hiding the heatmap.
     */
    fun onHeatmapHidden() {
        heatMapProvider.setIntroductionRequired(false)
        view?.hideHeatmap()
    }

    /**
     * Tapping the order that is already selected only re-shows its route, which keeps any detailed
     * order loaded earlier. Any other order, or any tap in overview, goes through `selectOrder`.
     */
    fun onOrderSelected(order: Order) {
        when (val mode = displayMode) {
            is AvailableOrdersMapDisplayMode.OrderPath -> if (mode.order.id == order.id) {
                view!!.showRoute(buildRoutePoints(order), true)
                return
            }
            AvailableOrdersMapDisplayMode.Overview -> { }
        }
        selectOrder(order)
    }

    /**
     * In overview there is no selected order, so this and the next two handlers do nothing.
     */
    fun onOrderInfoClicked() {
        when (val mode = displayMode) {
            is AvailableOrdersMapDisplayMode.OrderPath -> view!!.showOrderDetails(mode.order)
            AvailableOrdersMapDisplayMode.Overview -> { }
        }
    }

    fun onOrderPreviewRequested() {
        when (val mode = displayMode) {
            is AvailableOrdersMapDisplayMode.OrderPath -> view!!.showOrderPreview(mode.order)
            AvailableOrdersMapDisplayMode.Overview -> { }
        }
    }

    fun onOrderNumberClicked() {
        when (val mode = displayMode) {
            is AvailableOrdersMapDisplayMode.OrderPath -> view!!.highlightOrder(mode.order.id)
            AvailableOrdersMapDisplayMode.Overview -> { }
        }
    }

    fun onOverviewRequested() {
        resetToOverview()
    }

    /**
     * The camera button fits the map to the orders again and forgets the courier's own camera move.
     */
    fun onCameraMovedRequested() {
        // Clearing the flag also lets later order updates in `renderContent` refit the camera
        // again.
        userMovedFar = false
        showOrdersOnMap(ordersListState.orders, true)
    }

    /**
     * This is a manual refresh. The reply keeps only non-archived orders, and the message joins
     * their count with a plural form that `PluralUtils` picks from three resources by that count.
     * A failure is logged and shown as a generic error.
     */
    private fun loadOrders() {
        orderProvider.refreshOrders(OrdersUpdateContext.MANUAL_FROM_MAP)
            .map { orders -> filterArchived(orders) }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ list: List<Order> ->
                view!!.showMessage(
                    resources.getStringFormatted(
                        R.string.updated_available,
                        list.size,
                        PluralUtils.getPluralString(
                            list.size,
                            R.string.orders_1,
                            R.string.orders_2_4,
                            R.string.orders_5_0
                        )
                    )
                )
            }) { e ->
                Logger.error("Unable to update orders list", e)
                view!!.showError(resources.getString(R.string.fetch_orders_unknown_error))
            }
            .addDisposable()
    }

    /**
     * The reply is applied only if the same order is still selected. If the courier went back to
     * overview or picked another order meanwhile, the id check or the mode check drops it. On
     * success, the detailed order replaces the one held in `displayMode`.
     */
    private fun loadOrderPath(order: Order) {
        orderProvider
            .getOrderById(order.id)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ detailedOrder ->
                when (val mode = displayMode) {
                    is AvailableOrdersMapDisplayMode.OrderPath -> {
                        if (detailedOrder.id == mode.order.id) {
                            displayMode = AvailableOrdersMapDisplayMode.OrderPath(detailedOrder)
                            renderSelectedOrder(detailedOrder)
                            if (needsModeRefresh) {
                                view!!.showRoute(buildRoutePoints(detailedOrder), true)
                            }
                        }
                    }
                    AvailableOrdersMapDisplayMode.Overview -> { }
                }
            }) { e -> Logger.error("Failed to load detailed order path", e) }
            .addDisposable()
    }

    /**
     * Route points come first, then the order's addresses. A null `route` leaves only the
     * addresses.
     */
    private fun buildRoutePoints(order: Order): List<LatLng> {
        val routePoints = order.route?.map { point -> LatLng(point.lat, point.lon) } ?: emptyList()
        val addressPoints = order.addresses.map { address -> LatLng(address.lat, address.lon) }
        return listOf(routePoints, addressPoints).flatten()
    }

    /**
     * The result is four corner points around the region center, plus the first address of each
     * order that lies inside the current region. For example, three orders where one has no
     * address and one lies outside the region give 4 + 1 = 5 points. Orders with no addresses are
     * skipped.
     */
    private fun buildBoundsPoints(orders: List<Order>): MutableList<LatLng> {
        val currentRegion: Region = regionProvider.getCurrentRegion()
        val regionCenter = regionProvider.getCurrentRegion().let { region -> LatLng(region.lat, region.lon) }
        val resultPoints: MutableList<LatLng> = mutableListOf()
        resultPoints.addAll(cornerPoints(regionCenter))
        val addresses: MutableList<Address> = mutableListOf()
        orders.forEach { order -> order.addresses.firstOrNull()?.let { address -> addresses.add(address) } }
        val pointsInBounds: MutableList<Address> = mutableListOf()
        for (address in addresses) {
            if (currentRegion.isPointInRegion(address.lat, address.lon)) {
                pointsInBounds.add(address)
            }
        }
        resultPoints.addAll(pointsInBounds.map { address -> LatLng(address.lat, address.lon) })
        return resultPoints
    }

    // Points around the region center, so that the area near it always stays in view
    private fun cornerPoints(regionCenter: LatLng): List<LatLng> {
        // These offsets are 0.3 degrees on each axis. For example, a center of (10.0, 20.0) gives
        // (9.7, 20.0), (10.3, 20.0), (10.0, 19.7) and (10.0, 20.3), so the fitted bounds span at
        // least 0.6 degrees each way.
        return listOf(
            LatLng(regionCenter.latitude - 0.3, regionCenter.longitude),
            LatLng(regionCenter.latitude + 0.3, regionCenter.longitude),
            LatLng(regionCenter.latitude, regionCenter.longitude - 0.3),
            LatLng(regionCenter.latitude, regionCenter.longitude + 0.3)
        )
    }

    /**
     * Tabs are set before any data arrives. `refreshView` then draws whatever state is already
     * held, which is empty lists on first attach, until the streams emit. The screen is logged for
     * the tab restored from preferences.
     */
    override fun onViewAttached(view: AvailableOrdersMapView) {
        super.onViewAttached(view)
        view.setTabs(availableContents, indexOfContent())
        observeOrders()
        observeHeatMap()
        refreshView()

        if (heatMapProvider.shouldShowHeatmap()) {
            view.showIntroPopup(
                resources.getString(R.string.heatmap_popup_introduction_title),
                resources.getString(R.string.heatmap_popup_introduction_body),
                resources.getString(R.string.i_understand)
            )
        }
        logScreen()
    }
}
