/*
 * Defines the screen operations the map presenter calls. These cover drawing orders, heatmap
 * hexagons or a single order's route, moving the camera, managing content tabs, and showing
 * messages, popups and order details.
 */
package com.zenberel.delivery.ui.orders.available.map

import com.google.android.gms.maps.model.LatLng
import ru.mibetec.model.heatmap.HexagonArea
import ru.mibetec.model.order.local.Order

interface AvailableOrdersMapView {
    fun showOrders(orders: List<Order>)
    fun showSelectedOrder(order: Order)
    fun showRoute(items: List<LatLng>, animate: Boolean)
    fun moveCamera(latitude: Double, longitude: Double, zoom: Float, animate: Boolean)
    /**
     * `selectedContent` is an index into `contents`, not a content value. The presenter passes 0
     * when the stored tab is unavailable.
     */
    fun setTabs(contents: List<AvailableOrdersMapDisplayMode.Overview.Content>, selectedContent: Int)
    fun showUpdating(updating: Boolean)

    fun showHeatmap(hexagons: List<HexagonArea>)
    fun hideHeatmap()

    fun selectTab(position: Int)

    fun showModeSwitch(visible: Boolean)

    fun showMessage(message: String)
    fun showError(text: String)
    fun showNoInternet()
    fun showAccepted(value: Boolean)
    fun showIntroPopup(title: CharSequence, text: CharSequence, actionText: CharSequence)
    fun showOrderDetails(order: Order)
    fun showOrderPreview(order: Order)
    fun highlightOrder(orderId: String)
}
