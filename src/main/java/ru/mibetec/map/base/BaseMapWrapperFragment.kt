/*
 * Defines the contract a map fragment must fulfil: camera control, markers, paths, polylines,
 * polygons, padding and looking up the location at screen coordinates. Callers register
 * marker-click, camera-moved and camera-idle callbacks through the setters. Subclasses read them
 * back through the getters and invoke them when their map reports events. Each callback starts as
 * an empty lambda, so calling it before a listener is registered does nothing. The views map is
 * emptied when the fragment's view is destroyed.
 */
package ru.mibetec.map.base

import android.location.Location
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng

abstract class BaseMapWrapperFragment : Fragment() {
    @JvmField
    val views = mutableMapOf<Int, View>()

    /**
     * Only one listener of each kind is held, so setting a new one replaces the previous one.
     */
    private var onMarkerClickedListener: (MarkerPlacement) -> Unit = {}
    private var onCameraMovedListener: (LatLng) -> Unit = {}
    private var onCameraIdleListener: (LatLng) -> Unit = {}

    abstract fun isReady(): Boolean

    abstract fun clearMap()

    abstract fun zoomIn()

    abstract fun zoomOut()

    abstract fun moveCamera(lat: Double, lng: Double, zoomScale: Float, animate: Boolean)

    abstract fun setCameraCenter(lat: Double, lng: Double, animate: Boolean)

    abstract fun addMarker(markerPlacement: MarkerPlacement)

    abstract fun scrollBy(x: Int, y: Int)

    abstract fun getZoom(): Float?

    abstract fun getCenter(): LatLng?

    abstract fun getCameraPosition(): LatLng

    abstract fun getLocationAt(x: Int, y: Int): Location

    abstract fun drawPath(path: List<LatLng>, colorResId: Int, dotted: Boolean)

    abstract fun drawPolyline(line: RouteLine)

    abstract fun drawPolygons(polygons: List<ColoredPolygon>)

    abstract fun setViewPadding(left: Int, top: Int, right: Int, bottom: Int)

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calls the overridable clearViews, so a subclass that extends it also clears its own
        // state whenever the view is destroyed.
        clearViews()
    }

    open fun setOnMarkerClickedListener(listener: (markerPlacement: MarkerPlacement) -> Unit) {
        onMarkerClickedListener = listener
    }

    open fun setOnCameraMovedListener(listener: (center: LatLng) -> Unit) {
        onCameraMovedListener = listener
    }

    open fun setOnCameraIdleListener(listener: (center: LatLng) -> Unit) {
        onCameraIdleListener = listener
    }

    open fun getOnMarkerClickedListener() = onMarkerClickedListener

    open fun getOnCameraMovedListener() = onCameraMovedListener

    open fun getOnCameraIdleListener() = onCameraIdleListener
}
