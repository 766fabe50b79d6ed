/*
 * Contract the presenter drives: draw the route line, replace the address markers, open the
 * navigation choice for a point, and recentre the camera.
 */
package com.zenberel.delivery.ui.order_batch.map

import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.order.local.Order

interface OrderBatchDetailsMapView {

    fun showRoute(points: List<LatLng>, animate: Boolean)

    fun showAddressPoints(markerDataList: List<AddressPointMarkerData>)

    fun openNavigator(point: Point2, orderType: Order.Type)

    fun moveCamera(latitude: Double, longitude: Double, animate: Boolean)
}
