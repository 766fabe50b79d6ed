/*
 * Loads an order batch by id and turns it into map content for the attached view: numbered address
 * markers on every update, and the route with a camera fit only on the first load. It tracks the
 * route centre and the last camera position, so once the user has panned far from the route,
 * refreshMap keeps their position instead of refitting. Data arrives through an observable
 * subscribed on each view attach and delivered on the main scheduler; view calls use view!!, so
 * they expect an attached view.
 */
package com.zenberel.delivery.ui.order_batch.map

import app.core.RxSchedulers
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zenberel.delivery.model.navigator.local.DirectionPoint
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.OrderBatch

class OrderBatchDetailsMapPresenter(
    private val orderBatchId: Long,
    private val orderBatchProvider: OrderBatchRepository,
) : AttachablePresenter<OrderBatchDetailsMapView>() {
    /**
     * Latest loaded batch; null before the first snapshot or when a snapshot has no data, which
     * makes marker clicks and refreshMap return early.
     */
    private var orderBatch: OrderBatch? = null
    /**
     * Centre of the route bounds, set by showBatchOnMap; while null, camera moves cannot set
     * cameraMovedFar.
     */
    private var boundsCenter: LatLng? = null
    private var cameraPosition: LatLng? = null
    /**
     * Set once the camera goes more than 1000 (GeoUtils.distance) from the route centre. It
     * is never reset.
     */
    private var cameraMovedFar: Boolean = false
    private var firstLoad = true


    /**
     * Needs at least one address point, since LatLngBounds.Builder.build() throws when nothing was
     * included.
     */
    private fun showBatchOnMap(batch: OrderBatch, animate: Boolean) {
        val points = batch.addressPoints.map { LatLng(it.latitude, it.longitude) }
        val bounds = LatLngBounds.Builder().let { b ->
            points.forEach { b.include(it) }
            b.build()
        }
        boundsCenter = bounds.center
        view!!.showRoute(points, animate)
    }

    private fun showMarkers(batch: OrderBatch) {
        // Only ACTIVE batches get precise pins; every other status uses the approximate style.
        val style = when (batch.status) {
            OrderBatch.Status.ACTIVE -> AddressPointMarkerData.Style.PRECISE
            else -> AddressPointMarkerData.Style.APROXIMATE
        }
        // Indices are zero-based here; the fragment adds one when drawing the label.
        val markerDataList = batch.addressPoints.mapIndexed { i, p ->
            AddressPointMarkerData(
                addressIndex = i,
                style = style,
                address = p.address,
                latitude = p.latitude,
                longitude = p.longitude
            )
        }
        view!!.showAddressPoints(markerDataList)
    }

    private fun loadOrderBatch() {
        // Emissions are delivered on the main scheduler before they reach the view, and the
        // subscription is added to the presenter's disposables.
        orderBatchProvider.observeOrderBatch(orderBatchId)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onOrderBatchLoaded(it) }
            .addDisposable()
    }

    private fun onOrderBatchLoaded(snapshot: NetworkResource.Snapshot<OrderBatch>) {
        orderBatch = snapshot.data
        // Markers are redrawn on every snapshot; the route and camera fit happen only once.
        orderBatch?.let {
            showMarkers(it)
            if (firstLoad) {
                // Центрирование по бандлу только при первой загрузке
                firstLoad = false
                showBatchOnMap(it, false)
            }
        }
    }

    fun onMarkerClick(addressPointMarkerData: AddressPointMarkerData) {
        val point = DirectionPoint(
            addressPointMarkerData.address,
            addressPointMarkerData.latitude,
            addressPointMarkerData.longitude
        )
        // Does nothing if no batch is currently loaded.
        val batch = orderBatch ?: return
        // Maps batch status to order type; COMPLETED and CANCELED both give COMPLETED.
        view!!.openNavigator(point, when (batch.status) {
            OrderBatch.Status.ACTIVE -> Order.Type.ACTIVE
            OrderBatch.Status.AVAILABLE -> Order.Type.AVAILABLE
            OrderBatch.Status.COMPLETED, OrderBatch.Status.CANCELED -> Order.Type.COMPLETED
        })

    }

    fun onCameraChanged(newCameraPosition: LatLng) {
        // Camera = куда по факту смотрит фрагмент
        cameraPosition = newCameraPosition
        // Example: with the route centre known and a camera reported 1500 away by
        // GeoUtils.distance, the flag becomes true; a later move back within 1000 leaves it true.
        if (!cameraMovedFar) {
            boundsCenter?.let {
                cameraMovedFar = GeoUtils.distance(
                    it.latitude,
                    it.longitude,
                    newCameraPosition.latitude,
                    newCameraPosition.longitude
                ) > 1000
            }
        }
    }

    /**
     * Мы хотим, чтобы карта центрировалась на маршруте. Для этого нам необходимо менять масштаб камеры, чтобы все маркеры были в кадре.
     * Однако, при смене размеров фрагмента мы хоти сохранить позицию пользователя, если пользователь отдалялся от маркеров.
     */
    fun refreshMap() {
        val batch = orderBatch ?: return
        if (cameraMovedFar) {
            // cameraPosition is non-null here because cameraMovedFar is only set in
            // onCameraChanged after cameraPosition is assigned.
            val center = cameraPosition!!
            view!!.moveCamera(center.latitude, center.longitude, false)
        } else
            showBatchOnMap(batch, false)
    }

    override fun onViewAttached(view: OrderBatchDetailsMapView) {
        super.onViewAttached(view)
        // Subscribes anew on every attach; firstLoad stays false after the first snapshot, so a
        // reattach does not refit the camera.
        loadOrderBatch()
    }
}
