/*
 * Picks one concrete map fragment at runtime and forwards every map call to it. Dagger injection
 * in onAttach supplies the config repository that the choice depends on. On a fresh start,
 * onViewCreated commits the chosen child into R.id.container. After recreation, the lazy lookup
 * finds the restored child by tag instead of building a new one. The wrapper must not be touched
 * before onAttach, because creating it reads provider and requireContext().
 */
package com.zenberel.delivery.ui.maps

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import app.appconfig.AppConfigRepository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.ColoredPolygon
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.RouteLine
import ru.mibetec.map.google.GoogleMapWrapperFragment
import ru.mibetec.map.osm.OsmMapWrapperFragment
import ru.mibetec.model.appconfig.client.local.MapEngine

class MapWrapperFragment : BaseMapWrapperFragment(), HasAndroidInjector {
    /**
     * Returned from androidInjector(), so that child fragments ask this fragment for their Dagger
     * injection.
     */
    @Inject lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject lateinit var provider: AppConfigRepository

    /**
     * Resolved on first access. It reuses a child that the fragment manager restored under
     * WRAPPER_TAG, so a recreated screen never gets a second map fragment, and it builds a new one
     * only when none is found.
     */
    private val wrapperLazy: Lazy<BaseMapWrapperFragment> = lazy {
        childFragmentManager.findFragmentByTag(WRAPPER_TAG) as? BaseMapWrapperFragment
            ?: createWrapperFragment()
    }

    private val wrapper
        get() = wrapperLazy.value

    /**
     * Kakao is used only when the config says KAKAO and the ABI list has "armeabi". Google is used
     * only when the config says GOOGLE and Play services report SUCCESS. Every other case falls
     * back to OSM. For example, GOOGLE on a device without Play services gives
     * OsmMapWrapperFragment.
     */
    private fun createWrapperFragment(): BaseMapWrapperFragment {
        val mapEngine: MapEngine = provider.clientConfig.getMapEngine()

        val playServicesOk = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        val isKakaoSupported = Build.SUPPORTED_ABIS.contains("armeabi")

        return when {
            mapEngine == MapEngine.KAKAO && isKakaoSupported -> {
                // The class is loaded by name with no compile-time reference. A wrong name throws
                // ClassNotFoundException out of the lazy, and newInstance needs a public
                // no-argument constructor.
                val clazz = Class.forName("ru.mibetec.map.kakao.KakaoMapWrapperFragment")
                val instance = clazz.newInstance() as BaseMapWrapperFragment
                instance
            }

            mapEngine == MapEngine.GOOGLE && playServicesOk ->
                GoogleMapWrapperFragment()

            else -> OsmMapWrapperFragment()
        }
    }

    /**
     * This and every override below only forward to wrapper, so the first call creates the child
     * if onViewCreated has not yet done so.
     */
    override fun setViewPadding(l: Int, t: Int, r: Int, b: Int) {
        wrapper.setViewPadding(l, t, r, b)
    }

    override fun setOnCameraIdleListener(listener: (LatLng) -> Unit) {
        wrapper.setOnCameraIdleListener(listener)
    }

    override fun setOnCameraMovedListener(listener: (LatLng) -> Unit) {
        wrapper.setOnCameraMovedListener(listener)
    }

    override fun setOnMarkerClickedListener(listener: (MarkerPlacement) -> Unit) {
        wrapper.setOnMarkerClickedListener(listener)
    }

    override fun scrollBy(x: Int, y: Int) {
        wrapper.scrollBy(x, y)
    }

    override fun zoomIn() {
        wrapper.zoomIn()
    }

    override fun zoomOut() {
        wrapper.zoomOut()
    }

    override fun addMarker(marker: MarkerPlacement) {
        wrapper.addMarker(marker)
    }

    override fun drawPolygons(polygons: List<ColoredPolygon>) {
        wrapper.drawPolygons(polygons)
    }

    override fun drawPolyline(polyline: RouteLine) {
        wrapper.drawPolyline(polyline)
    }

    override fun drawPath(points: List<LatLng>, color: Int, zoomToFit: Boolean) {
        wrapper.drawPath(points, color, zoomToFit)
    }

    override fun moveCamera(lat: Double, lng: Double, zoom: Float, animated: Boolean) {
        wrapper.moveCamera(lat, lng, zoom, animated)
    }

    override fun setCameraCenter(lat: Double, lng: Double, animated: Boolean) {
        wrapper.setCameraCenter(lat, lng, animated)
    }

    override fun clearMap() {
        wrapper.clearMap()
    }

    override fun getCameraPosition(): LatLng {
        return wrapper.getCameraPosition()
    }

    override fun getZoom(): Float? {
        return wrapper.getZoom()
    }

    override fun getCenter(): LatLng? {
        return wrapper.getCenter()
    }

    override fun getLocationAt(x: Int, y: Int): Location {
        return wrapper.getLocationAt(x, y)
    }

    override fun isReady(): Boolean {
        return wrapper.isReady()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that provider is set before anything can resolve
        // the wrapper.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_map_wrapper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child is committed only on first creation. On restore the fragment manager re-adds
        // it and wrapperLazy finds it by tag, so replacing again would swap in a second fragment.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, wrapper, WRAPPER_TAG)
                .commit()
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = injector

    companion object {
        /**
         * Shared by the lookup in wrapperLazy and the commit in onViewCreated, so both must use
         * this same value.
         */
        private const val WRAPPER_TAG = "wrapper"
    }
}
