/*
 * Shows one order on a map as numbered address pins joined by a route line, and keeps the camera
 * framed on that order. The host calls setOrder to clear and redraw the pins and route, and
 * setMapPadding to make room for overlaying UI. Pin bitmaps are drawn from vector resources with
 * the address number painted on top, and are cached per style and index. A camera listener notes
 * when the user pans more than 1 km from the order center; after that, padding changes keep the
 * user's view instead of refitting. mapFragment exists only between onViewCreated and
 * onDestroyView, and most methods dereference it with !!, so they must run while the view is
 * alive.
 */
package com.zenberel.delivery.ui.orders.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import br.delivery.R

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.navigator.local.DirectionPointFactory
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog

import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider

import javax.inject.Inject

import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.fragmentDpToPx
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerCache
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.RouteLine
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.location.BaseLocator
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

import kotlin.math.roundToInt

class OrderDetailsMapFragment : BaseRoutingFragment() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var regionProvider: RegionProvider

    @Inject
    lateinit var navigatorProvider: NavigatorPreferences

    private var mapFragment: BaseMapWrapperFragment? = null
    private var order: Order? = null
    private var center: LatLng? = null
    private var cameraPosition: LatLng? = null
    /**
     * Set to true in the camera listener the first time the camera is more than 1000 m from
     * center. No code here sets it back to false.
     */
    private var cameraFarFromCenter = false
    /**
     * The last padding applied, kept so that setMapPadding can ignore repeated calls with the same
     * values.
     */
    private var topPadding = 0
    private var bottomPadding = 0

    /**
     * Lazy because requireContext only works once the fragment is attached. Centered alignment
     * makes the x passed to drawText the middle of the label.
     */
    private val pinTextPaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(requireContext(), R.color.white)
            textSize =  fragmentDpToPx(14f)
            textAlign = Paint.Align.CENTER
        }
    }

    private enum class MarkerStyle {
        PRECISE,
        APROXIMATE
    }

    /**
     * Cache key. Data class equality gives one bitmap per style and index pair, so pin "3" in the
     * precise style is rendered only once.
     */
    private data class MarkerData(val style: MarkerStyle, val addressIndex: Int)

    /**
     * Keeps the Address with the placement so the marker click listener can get it back by
     * casting.
     */
    private class AddressMarker(
        markerImage: MarkerImage,
        val address: Address
    ) : MarkerPlacement(markerImage, address.lat, address.lon)

    /**
     * textAnchor is where the number's baseline goes, as fractions of the bitmap. imageAnchor is
     * the point of the bitmap placed on the coordinate: near the bottom tip for the precise pin
     * and the middle for the approximate one.
     */
    private val markerCache = MarkerCache<MarkerData> loadMarker@ {
        val (@DrawableRes drawableResId, textAnchor, imageAnchor) = when (it.style) {
            MarkerStyle.PRECISE -> {
                Triple(R.drawable.ic_address_pin_precise, PointF(0.5f, 0.57f), PointF(0.5f, 0.97f))
            }
            MarkerStyle.APROXIMATE -> {
                Triple(R.drawable.ic_address_pin_aproximate, PointF(0.5f, 0.65f), PointF(0.5f, 0.5f))
            }
        }

        val drawable = AppCompatResources.getDrawable(requireContext(), drawableResId)

        /**
         * Bounds must be set before draw, or the drawable paints into an empty rect. Any other
         * drawable type, or a null result from getDrawable, throws.
         */
        val bitmap = when (drawable) {
            is VectorDrawableCompat -> {
                drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            is VectorDrawable -> {
                drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            else -> {
                throw IllegalStateException("Unknown pin drawable type: $drawable ${drawable?.javaClass?.simpleName}")
            }
        }

        val canvas = Canvas(bitmap)
        drawable.draw(canvas)

        /**
         * The clip bounds of a fresh canvas cover the whole bitmap, so this is the bitmap size.
         */
        val imageSize = Point(
            canvas.clipBounds.width(),
            canvas.clipBounds.height()
        )

        /**
         * For a 48x64 precise pin: x = 24 and y = round(36.48) = 36.
         */
        val x = (imageSize.x * textAnchor.x).roundToInt().toFloat()
        val y = (imageSize.y * textAnchor.y).roundToInt().toFloat()

        /**
         * addressIndex is zero-based, so pins are labelled from 1.
         */
        canvas.drawText((it.addressIndex + 1).toString(), x, y, pinTextPaint)

        MarkerImage(bitmap, imageAnchor)
    }

    /**
     * The camera is fitted only while autoFitPending is still true. Later orders redraw the
     * markers but leave the camera where it is. A null order changes nothing and keeps the
     * auto-fit pending.
     */
    fun setOrder(order: Order?) {
        this.order = order
        updateOrderOnMap()
        if (autoFitPending) {
            fitMapToOrder()
        }
    }

    /**
     * Shifts the map by the new padding, moves the current-location button to 16dp above the
     * bottom inset, and then re-applies the camera rule in updateCamera.
     */
    fun setMapPadding(top: Int, bottom: Int) {
        if (topPadding == top && bottomPadding == bottom) {
            return
        }

        topPadding = top
        bottomPadding = bottom

        mapFragment!!.scrollBy(top, bottom)

        requireView().findViewById<AppCompatImageView>(ViewIds.centerOnCurrentLocation).let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = bottom + fragmentDpToPxInt(16)
            it.requestLayout()
        }

        updateCamera()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.order_details_map_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ViewIds.centerOnCurrentLocation).setOnClickListener {
            centerOnLocation()
        }

        mapFragment = lazyMapWrapper(R.id.wrapper).value

        // The cast relies on addMarkers adding only AddressMarker instances.
        mapFragment!!.setOnMarkerClickedListener { marker ->
            val address = (marker as AddressMarker).address
            ShowOnMapDialog.showMapActionSelection(
                activity as BaseActivity,
                navigatorProvider,
                regionProvider,
                DirectionPointFactory.fromAddress(address)
            )
        }

        // center is set only by fitMapToOrder, so nothing is flagged until the order has been
        // fitted once.
        mapFragment!!.setOnCameraMovedListener {
            cameraPosition = it
            // Remember once the camera has been moved more than 1 km away from the order center
            if (!cameraFarFromCenter && center != null && cameraPosition != null) {
                cameraFarFromCenter = GeoUtils.distance(
                    center!!.latitude,
                    center!!.longitude,
                    cameraPosition!!.latitude,
                    cameraPosition!!.longitude
                ) > 1000
            }
        }
    }

    /**
     * Cleared at the end of the first fitMapToOrder call that has an order to fit.
     */
    private var autoFitPending = true

    /**
     * Takes what the map wrapper's getCenter returns. Only if that is null does it use the
     * locator's last location, and if both are null the button does nothing.
     */
    private fun centerOnLocation() {
        val center = mapFragment?.getCenter()
            ?: BaseLocator.getInstance().location?.let {
                LatLng(it.latitude, it.longitude)
            }

        if (center != null) {
            mapFragment!!.setCameraCenter(center.latitude, center.longitude, true)
        }
    }

    /**
     * cameraPosition is non-null in the first branch, because the flag is only set after a
     * non-null position has been recorded.
     */
    private fun updateCamera() {
        if (cameraFarFromCenter) {
            mapFragment!!.setCameraCenter(cameraPosition!!.latitude, cameraPosition!!.longitude, false)
        } else {
            fitMapToOrder()
        }
    }

    private fun fitMapToOrder() {
        val order = order ?: return
        // With zero addresses the camera centers on the current region, and with one address on
        // that address, both at zoom 12. Two or more addresses are framed through drawPath with
        // 32dp of padding.
        if (order.addresses.size < 2) {
            val center = if (order.addresses.isEmpty()) {
                regionProvider.getCurrentRegion().let { LatLng(it.lat, it.lon) }
            } else {
                order.addresses.first().let { LatLng(it.lat, it.lon) }
            }

            this.center = center

            mapFragment!!.moveCamera(
                this.center!!.latitude,
                this.center!!.longitude,
                12f,
                false
            )
        } else {
            val bounds = order.addresses.fold(LatLngBounds.Builder()) { builder, address ->
                builder.include(LatLng(address.lat, address.lon))
            }.build()
            // Stored as the reference point for the 1 km check in the camera listener.
            this.center = bounds.center

            mapFragment!!.drawPath(
                order.addresses.map { LatLng(it.lat, it.lon) },
                fragmentDpToPxInt(32),
                false
            )
        }
        autoFitPending = false
    }

    private fun updateOrderOnMap() {
        val order = order ?: return
        mapFragment!!.clearMap()

        // ACTIVE and COMPLETED orders get the precise pin. Every other type gets the approximate
        // one.
        val markerStyle = when (order.type) {
            Order.Type.ACTIVE, Order.Type.COMPLETED -> MarkerStyle.PRECISE
            else -> MarkerStyle.APROXIMATE
        }

        drawRoute(order)
        addMarkers(order.addresses, markerStyle)
    }

    private fun drawRoute(order: Order) {
        // The polyline is built from order.route, not from the addresses, but it is skipped when
        // there are fewer than two addresses.
        if (order.addresses.size < 2) {
            return
        }

        mapFragment!!.drawPolyline(
            RouteLine(
                points = order.route.map { LatLng(it.lat, it.lon) },
                widthPixels = fragmentDpToPx(3f),
                color = ContextCompat.getColor(requireContext(), R.color.olive_drab)
            )
        )
    }

    /**
     * The list position becomes both the cache key and the number printed on the pin.
     */
    private fun addMarkers(addresses: List<Address>, style: MarkerStyle) {
        addresses.forEachIndexed { index, address ->
            mapFragment!!.addMarker(
                AddressMarker(
                    markerImage = markerCache.getMarker(MarkerData(style, index)),
                    address = address
                )
            )
        }
    }
}
