/*
 * Adapts a Google Maps SupportMapFragment to the BaseMapWrapperFragment contract. onViewCreated
 * requests the map asynchronously. Until the callback stores the map and sets the ready flag,
 * drawing and camera calls are queued through runWhenReady and then replayed in the order they
 * were made. onDestroyView drops the map and clears the flag, so later calls queue again until a
 * new map arrives. Each Google marker keeps its BaseMarker as its tag, which lets a click report
 * the original placement through the base class listener.
 */
package ru.mibetec.map.google

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.BaseApplication
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerPlacement as BaseMarker
import ru.mibetec.map.base.ColoredPolygon as BasePolygon
import ru.mibetec.map.base.RouteLine
import java.util.LinkedList

/**
 * A wrapper fragment for Google Maps
 */
class GoogleMapWrapperFragment : BaseMapWrapperFragment() {

    /**
     * Set only in the getMapAsync callback and cleared in onDestroyView. A !! on it outside
     * runWhenReady assumes the map has already arrived.
     */
    private var map: GoogleMap? = null
    /**
     * Backs isReady. It is true only between the map callback and onDestroyView.
     */
    private var ready = false

    /**
     * Catches user actions while map is not ready
     */
    private val pendingActions: LinkedList<() -> Unit> = LinkedList()

    /**
     * Executes action immediately if map is ready.
     * Otherwise, adds action to pending actions and waits until map is ready, then executes it.
     */
    private fun runWhenReady(action: () -> Unit) {
        if (isReady()) action()
        else pendingActions.add(action)
    }

    /**
     * Setting true drains the queue in FIFO order, so a clearMap queued before an addMarker still
     * runs first. Setting false leaves any queued actions in place.
     */
    private fun setReadyState(ready: Boolean) {
        this.ready = ready
        if (isReady()) {
            pendingActions.forEach { it.invoke() }
            pendingActions.clear()
        }
    }

    /**
     * Marker click listener.
     * Passes the marker's tag to [onMarkerClickedListener]
     */
    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
        getOnMarkerClickedListener().invoke(marker.getTag() as BaseMarker)
        // The tag cast assumes the marker came from addMarker, which sets the tag. Returning true
        // consumes the click, so the map skips its default handling, such as opening an info
        // window.
        true
    }

    /**
     * Fires when a camera move begins and passes the target as it stands at that moment to the
     * camera-moved listener.
     */
    private val cameraIdleListener = GoogleMap.OnCameraMoveStartedListener {
        getOnCameraMovedListener().invoke(map!!.cameraPosition.target)
    }

    /**
     * Fires once the camera settles, so the target passed on is the final center.
     */
    private val cameraMoveStartedListener = GoogleMap.OnCameraIdleListener {
        getOnCameraIdleListener().invoke(map!!.cameraPosition.target)
    }

    /**
     * Keeps the point order of the polygon. A stroke width of 0 draws only the fill.
     */
    private fun toPolygonOptions(polygon: BasePolygon): PolygonOptions {
        return PolygonOptions()
            .addAll(
                polygon.points.map { latLon ->
                    LatLng(
                        latLon.lat,
                        latLon.lon
                    )
                }
            )
            .fillColor(polygon.bgColorInt)
            .strokeWidth(0f)
    }

    override fun isReady(): Boolean = ready

    /**
     * Pads the fragment's root view directly instead of going through the queue. requireView
     * throws before onCreateView or after onDestroyView.
     */
    override fun setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        requireView().setPadding(left, top, right, bottom)
    }

    /**
     * Map padding insets the area used for centering and bounds fitting. Left and right padding
     * are always 0.
     */
    fun setPadding(topPadding: Int, bottomPadding: Int) {
        runWhenReady {
            map!!.setPadding(0, topPadding, 0, bottomPadding)
        }
    }

    /**
     * Offsets are in screen pixels, and positive values move the view right and down.
     */
    override fun scrollBy(x: Int, y: Int) {
        runWhenReady {
            map!!.moveCamera(CameraUpdateFactory.scrollBy(x.toFloat(), y.toFloat()))
        }
    }

    override fun zoomIn() {
        map!!.animateCamera(CameraUpdateFactory.zoomIn())
    }

    override fun zoomOut() {
        map!!.animateCamera(CameraUpdateFactory.zoomOut())
    }

    override fun addMarker(marker: BaseMarker) {
        runWhenReady {
            val markerImage = marker.markerImage

            val googleMarker =
                map!!.addMarker(
                    MarkerOptions()
                        .icon(markerImage.bitmapDescriptor)
                        .anchor(markerImage.anchor.x, markerImage.anchor.y)
                        .position(
                            LatLng(
                                marker.lat,
                                marker.lon
                            )
                        )
                )!!

            // This tag is what markerClickListener casts back to BaseMarker.
            googleMarker.setTag(marker)
        }
    }

    /**
     * Each call adds polygons on top of any existing ones. clearMap removes them.
     */
    override fun drawPolygons(polygons: List<BasePolygon>) {
        runWhenReady {
            polygons
                .asSequence()
                .map(::toPolygonOptions)
                .forEach { map!!.addPolygon(it) }
        }
    }

    override fun drawPolyline(polyline: RouteLine) {
        runWhenReady {
            val options = PolylineOptions()
                .addAll(polyline.points)
                .width(polyline.widthPixels)
                .color(polyline.color)

            map!!.addPolyline(options)
        }
    }

    override fun drawPath(points: List<LatLng>, padding: Int, animate: Boolean) {
        // animate is read at call time. A call made before the map is ready is replayed later as
        // an instant move, even when animate is true.
        val anim = if (isReady()) animate else false

        runWhenReady {
            var width = view?.width ?: 0
            var height = view?.height ?: 0
            // Falls back to the screen size while the view is not laid out yet
            if (width == 0 || height == 0) {
                width = resources.displayMetrics.widthPixels
                height = resources.displayMetrics.heightPixels
            }

            // points must hold at least one entry, because LatLngBounds.Builder.build throws on an
            // empty builder. A single point gives zero-size bounds centered on it.
            val latLonBounds = LatLngBounds
                .Builder()
                .run {
                    points.forEach(::include)
                    build()
                }

            // The bounds are fitted into a width × height pixel box with padding on each side. For
            // example, 1080x1920 with padding 100 fits the points into 880x1720.
            if (anim) {
                map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(latLonBounds, width, height, padding))
            } else {
                map!!.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latLonBounds,
                        width,
                        height,
                        padding
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.google_map_wrapper_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map and the flag makes later calls queue instead of touching a map whose
        // view is gone.
        map = null
        setReadyState(false)
    }

    /**
     * The cast assumes the layout's R.id.map holds a SupportMapFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync {
                map = it
                with(it.getUiSettings()) {
                    setCompassEnabled(true)
                    // Enabling the my-location layer without fine location permission throws a
                    // SecurityException, so the layer is turned on only when permission is
                    // granted. Its button stays hidden either way.
                    if (ContextCompat.checkSelfPermission(
                            BaseApplication.appContext,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        it.setMyLocationEnabled(true)
                    }
                    setMyLocationButtonEnabled(false)
                    setMapToolbarEnabled(false)
                    setZoomControlsEnabled(false)
                }
                it.setOnMarkerClickListener(markerClickListener)
                it.setOnCameraMoveStartedListener(cameraIdleListener)
                it.setOnCameraIdleListener(cameraMoveStartedListener)
                // The listeners are attached before the queue is replayed.
                setReadyState(true)
            }
    }

    /**
     * Moves to a point at a given zoom, with the same animate rule as drawPath.
     */
    override fun moveCamera(lat: Double, lon: Double, zoom: Float, animate: Boolean) {
        val anim = if (isReady()) animate else false

        runWhenReady {
            if (anim) {
                map!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            lat,
                            lon
                        ),
                        zoom
                    )
                )
            } else {
                map!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lon),
                        zoom
                    )
                )
            }
        }
    }

    /**
     * Changes the center but keeps the current zoom. The same animate rule applies.
     */
    override fun setCameraCenter(lat: Double, lon: Double, animate: Boolean) {
        val anim = if (isReady()) animate else false

        runWhenReady {
            if (anim) {
                map!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lon)))
            } else {
                map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lon)))
            }
        }
    }

    /**
     * Removes the markers, polygons and polylines added through this class.
     */
    override fun clearMap() {
        runWhenReady {
            map!!.clear()
        }
    }

    override fun getCameraPosition(): LatLng {
        return map!!.cameraPosition.target
    }

    /**
     * Returns null instead of throwing while no map is held.
     */
    override fun getZoom(): Float? {
        return map?.cameraPosition?.zoom
    }

    /**
     * Returns the device's location from the my-location layer, not the camera center. It returns
     * null when there is no map, when no fix is known, or when reading the location throws.
     */
    override fun getCenter(): LatLng? {
        return try {
            val localCoordinate = map?.myLocation ?: return null
            LatLng(localCoordinate.latitude, localCoordinate.longitude)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Converts a screen pixel to coordinates through the current projection. Only the latitude and
     * longitude of the returned Location are set, and "google" is its provider name.
     */
    override fun getLocationAt(x: Int, y: Int): Location {
        val coordinates = map!!.getProjection().fromScreenLocation(Point(x, y))

        return Location("google").apply {
            latitude = coordinates.latitude
            longitude = coordinates.longitude
        }
    }
}
