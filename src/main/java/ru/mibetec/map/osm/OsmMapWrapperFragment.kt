/*
 * Adapts the base map wrapper fragment to osmdroid. It configures osmdroid, inflates a layout
 * holding the map view and an attribution label, and turns base-map calls such as markers,
 * polygons, polylines and camera moves into osmdroid overlays and controller calls. Calls made
 * before the map's first layout wait in pendingActions and are replayed in order once
 * setReady(true) runs. The latest camera request is also kept in pendingAction and replayed after
 * every map size change. Offsets from scrollBy drive updateLayout, and views come from a cache
 * that onDestroyView clears.
 */
package ru.mibetec.map.osm

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.mylocation.DirectedLocationOverlay
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.ColoredPolygon as BasePolygon
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.RouteLine
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max

class OsmMapWrapperFragment : BaseMapWrapperFragment() {

    /**
     * Main-thread handler that defers readiness and camera replays until after the current layout
     * pass.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null before onViewCreated and after onDestroyView, so the methods that use !! need a live
     * view.
     */
    private var mapController: MapController? = null
    private var locationOverlay: DirectedLocationOverlay? = null
    /**
     * Becomes true one posted message after the first layout and false again in onDestroyView.
     */
    private var ready = false
    /**
     * Last camera request, or after a touch release the current center, rerun on each size change
     * so the camera target survives a resize.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * FIFO of actions queued while not ready; setReady(true) runs them and then empties it.
     */
    private val pendingActions = LinkedList<() -> Unit>()
    /**
     * Set by scrollBy; updateLayout uses both offsets, and drawPath uses topOffset for its fit
     * area.
     */
    private var topOffset = 0
    private var bottomOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // osmdroid settings are loaded from a private "osm" preferences file, and the package name
        // is set as the user agent sent with tile requests.
        val prefs = requireContext().getSharedPreferences("osm", Context.MODE_PRIVATE)
        org.osmdroid.config.Configuration.getInstance().load(context, prefs)
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue(requireContext().packageName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.osm_map_wrapper_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops readiness and all references to the destroyed view; clearing the cache keeps
        // lookups from returning views of the old hierarchy.
        ready = false
        mapController = null
        locationOverlay = null
        clearViews()
    }

    override fun onPause() {
        super.onPause()
        (getCachedView(R.id.map) as OsmMapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (getCachedView(R.id.map) as OsmMapView).onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapView = getCachedView(R.id.map) as OsmMapView
        mapView.setTileSource(org.osmdroid.tileprovider.tilesource.TileSourceFactory.MAPNIK)

        mapController = MapController(mapView)

        // Scroll and zoom events both go to onMapTouch, which reports movement only while a finger
        // is down.
        mapView.addMapListener(object : org.osmdroid.events.MapListener {

            override fun onScroll(event: org.osmdroid.events.ScrollEvent) = onMapTouch()

            override fun onZoom(event: org.osmdroid.events.ZoomEvent) = onMapTouch()
        })

        // The built-in zoom buttons are hidden, so zoom changes come from pinch gestures or from
        // zoomIn and zoomOut.
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

        mapView.setMultiTouchControls(true)

        // The location overlay is added first, and clearMap keeps it.
        locationOverlay = DirectedLocationOverlay(requireContext())
        mapView.overlays.add(locationOverlay)

        mapView.addSizeListener(object : OsmMapView.SizeListener {

            override fun onMapSizeChanged(width: Int, height: Int) {
                // The replay is posted so that it runs with the new dimensions; the null check
                // skips it if the view was destroyed before the post ran.
                handler.post {
                    if (mapController != null) pendingAction?.invoke()
                }
            }
        })

        // The offsets are applied first; readiness is posted so that queued actions run after
        // layout has finished and the projection has real sizes.
        mapView.addOnFirstLayoutListener { _, _, _, _, _ ->
            updateLayout()

            handler.post {
                if (mapController != null) setReady(true)
            }
        }

        mapView.addTouchListener(object : OsmMapView.TouchListener {

            override fun onTouchReleased() {
                // Replaces any earlier programmatic target so that a later resize keeps the spot
                // where the user left the camera.
                pendingAction = { setCameraCenter(getCameraPosition().latitude, getCameraPosition().longitude, false) }
                getOnCameraIdleListener().invoke(getCameraPosition())
            }
        })

        val attributionView = getCachedView(R.id.attribution) as TextView
        // LinkMovementMethod makes the attribution link clickable.
        attributionView.movementMethod = LinkMovementMethod.getInstance()
        attributionView.text = Html.fromHtml("""© <a href="https://www.openstreetmap.org/copyright">OpenStreetMap</a> contributors""")
    }

    override fun setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        requireView().setPadding(left, top, right, bottom)
    }

    /**
     * With x == 0 and y != 0, both offsets take y, so scrollBy(0, 120) gives top = bottom = 120.
     * Otherwise x becomes the top offset and y the bottom, so scrollBy(50, 200) gives 50 and 200,
     * and scrollBy(0, 0) resets both to 0.
     */
    override fun scrollBy(x: Int, y: Int) {
        if (x == 0 && y != 0) {
            topOffset = y
            bottomOffset = y
        } else {
            topOffset = x
            bottomOffset = y
        }
        updateLayout()
    }

    override fun zoomIn() {
        mapController!!.zoomIn()
    }

    override fun zoomOut() {
        mapController!!.zoomOut()
    }

    // Reports camera movement while the user touches the map; never consumes the event
    private fun onMapTouch(): Boolean {
        if ((getCachedView(R.id.map) as OsmMapView).isTouchInProgress) {
            getOnCameraMovedListener().invoke(getCameraPosition())
        }
        return false
    }

    override fun addMarker(marker: MarkerPlacement) {
        runWhenReady {
            val markerView = Marker(getCachedView(R.id.map) as OsmMapView)
            markerView.setPosition(GeoPoint(marker.lat, marker.lon))
            markerView.setAnchor(marker.markerImage.anchor.x, marker.markerImage.anchor.y)
            markerView.setIcon(BitmapDrawable(requireContext().resources, marker.markerImage.bitmap))
            (getCachedView(R.id.map) as OsmMapView).overlays.add(markerView)
            // Returning true marks the click as handled by the listener.
            markerView.setOnMarkerClickListener { _, _ ->
                getOnMarkerClickedListener().invoke(marker)
                true
            }
        }
    }

    override fun drawPolygons(polygons: List<BasePolygon>) {
        runWhenReady {
            // Each polygon is appended, so it is drawn above the overlays already present.
            polygons.asSequence().map(::toOsmPolygon).forEach {
                (getCachedView(R.id.map) as OsmMapView).overlays.add(it)
            }
        }
    }

    override fun drawPolyline(polyline: RouteLine) {
        runWhenReady {
            val polylineView = Polyline()
            polylineView.setPoints(polyline.points.map { it.toGeoPoint() })
            polylineView.outlinePaint.strokeWidth = polyline.widthPixels.toFloat()
            polylineView.outlinePaint.color = polyline.color
            (getCachedView(R.id.map) as OsmMapView).overlays.add(0, polylineView)
        }
    }

    override fun drawPath(points: List<LatLng>, paddingDp: Int, isAnimated: Boolean) {
        // Animation applies only if the map was already ready; a queued call jumps straight to its
        // target.
        val animated = if (isReady()) isAnimated else false
        runWhenReady {

            pendingAction = { drawPath(points, paddingDp, isAnimated) }
            // build() throws if points is empty.
            val bounds = LatLngBounds.builder().apply {
                points.forEach {
                    include(it)
                }
            }.build()
            val latLength = abs(bounds.northeast.latitude - bounds.southwest.latitude)
            val lngLength = abs(bounds.northeast.longitude - bounds.southwest.longitude)
            // A nearly zero span cannot give a zoom ratio, so the path is treated as a point and
            // centered at zoom 14.
            if (latLength < 0.00001 && lngLength < 0.0001) {
                // point/vector
                moveCamera(bounds.center.latitude, bounds.center.longitude, 14f, animated)
            } else {
                val padding = fragmentDpToPxInt(48)
                val mapView = getCachedView(R.id.map) as OsmMapView
                // The fit area is inset 48dp horizontally and by topOffset at both top and bottom.
                // Its geographic edges are read at the midpoints of each side.
                val mapBounds = Rect(padding, topOffset, mapView.width - padding, mapView.height - topOffset)
                val boundingBox = BoundingBox(
                    mapView.projection.fromPixels(mapBounds.centerX(), mapBounds.top).latitude,
                    mapView.projection.fromPixels(mapBounds.right, mapBounds.centerY()).longitude,
                    mapView.projection.fromPixels(mapBounds.centerX(), mapBounds.bottom).latitude,
                    mapView.projection.fromPixels(mapBounds.left, mapBounds.centerY()).longitude,
                )
                var currentZoom = mapView.projection.zoomLevel
                // Each zoom level doubles the scale, so the zoom shifts by log2 of the span ratio.
                // A path spanning 0.02° in a box spanning 0.08° gives ratio 0.25, so zoom + 2;
                // ratio 4 gives zoom − 2; ratio 1 leaves it unchanged.
                val ratio = max(latLength / boundingBox.latitudeSpan, lngLength / boundingBox.longitudeSpanWithDateLine)
                if (ratio > 1.0) {
                    currentZoom -= kotlin.math.log2(ratio)
                } else if (ratio < 1.0) {
                    currentZoom += kotlin.math.log2(1 / ratio)
                }
                // The zoom never drops below 8, matching the floor in getZoom.
                currentZoom = currentZoom.coerceAtLeast(8.0)
                if (animated) {
                    mapController!!.animateTo(bounds.center.toGeoPoint(), currentZoom, null)
                } else {
                    mapController!!.setZoom(currentZoom)
                    mapController!!.setCenter(bounds.center.toGeoPoint())
                }
            }
        }
    }

    override fun moveCamera(lat: Double, lng: Double, zoom: Float, isAnimated: Boolean) {
        val animated = if (isReady()) isAnimated else false
        runWhenReady {
            // Stores the call with its original isAnimated; when replayed on resize the map is
            // ready, so it may animate.
            pendingAction = { moveCamera(lat, lng, zoom, isAnimated) }
            if (animated) {
                mapController!!.animateTo(GeoPoint(lat, lng), zoom.toDouble(), null)
            } else {
                mapController!!.setZoom(zoom.toDouble())
                mapController!!.setCenter(GeoPoint(lat, lng))
            }
        }
    }

    override fun setCameraCenter(lat: Double, lng: Double, isAnimated: Boolean) {
        val animated = if (isReady()) isAnimated else false
        runWhenReady {
            pendingAction = { setCameraCenter(lat, lng, isAnimated) }
            if (animated) {
                // Only the center changes; the zoom stays as it is.
                mapController!!.animateTo(GeoPoint(lat, lng))
            } else {
                mapController!!.setCenter(GeoPoint(lat, lng))
            }
        }
    }

    override fun clearMap() {
        runWhenReady {
            val mapView = getCachedView(R.id.map) as OsmMapView
            // Removes markers, polygons and polylines but keeps the location overlay.
            mapView.overlays.removeAll { it != locationOverlay }
        }
    }

    override fun getCameraPosition(): LatLng = (getCachedView(R.id.map) as OsmMapView).mapCenter.toLatLng()

    override fun getZoom() = (getCachedView(R.id.map) as OsmMapView).zoomLevelDouble.toFloat().coerceAtLeast(8f)

    /**
     * Null when the overlay is gone or has no location.
     */
    override fun getCenter() = locationOverlay?.location?.toLatLng()

    override fun getLocationAt(x: Int, y: Int): Location {
        // Converts a screen pixel to a coordinate through the map's current projection.
        val geoPoint = (getCachedView(R.id.map) as OsmMapView).projection.fromPixels(x, y)
        val location = Location("osm")
        location.latitude = geoPoint.latitude
        location.longitude = geoPoint.longitude
        return location
    }

    override fun isReady() = ready

    /**
     * Runs the action at once when ready; otherwise it is queued for setReady.
     */
    private fun runWhenReady(action: () -> Unit) {
        when {
            isReady() -> action()
            else -> pendingActions.add(action)
        }
    }

    private fun toOsmPolygon(polygon: BasePolygon): Polygon {
        val polygonView = Polygon()
        polygonView.setPoints(polygon.points.map { GeoPoint(it.lat, it.lon) })
        polygonView.outlinePaint.color = polygon.bgColorInt
        // With FILL style, outlinePaint paints the whole polygon area in bgColorInt.
        polygonView.outlinePaint.style = Paint.Style.FILL
        return polygonView
    }

    private fun updateLayout() {
        // Returns early until the fragment has a view and the container has been measured.
        if (view == null) return
        val viewport = getCachedView(R.id.map_container) as FrameLayout
        when {
            viewport.height == 0 -> {
                return // skip initial update
            }
            else -> {
                // move attribution
                val attributionView = getCachedView(R.id.attribution) as TextView
                val attributionParams = attributionView.layoutParams as FrameLayout.LayoutParams
                // The attribution stays 4dp above the bottom offset.
                attributionParams.bottomMargin = bottomOffset + fragmentDpToPxInt(4)
                attributionView.requestLayout()

                // move to center
                val height = viewport.height - topOffset - bottomOffset + (topOffset * 2)
                val overlayView = getCachedView(R.id.map) as OsmMapView
                val overlayParams = overlayView.layoutParams as FrameLayout.LayoutParams
                overlayParams.bottomMargin = viewport.height - height
                overlayView.requestLayout()
            }
        }
    }

    private fun setReady(ready: Boolean) {
        this.ready = ready
        when {
            isReady() -> {
                // Runs the queued actions in insertion order. Any runWhenReady call they make runs
                // immediately, because ready is already true.
                pendingActions.forEach { it() }
                pendingActions.clear()
            }
        }
    }

    /**
     * Filled lazily by getCachedView and keyed by view id.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns null when there is no fragment view or the id is absent; misses are not cached, so a
     * later lookup tries again.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        when (view) {
            null -> {
                view = this.view?.findViewById(id) ?: return null
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
