/*
 * Shows an order batch on a map: the presenter pushes route points, address markers and camera
 * moves through the view methods, and the fragment sends marker taps, camera moves and size
 * changes back to it. Each address becomes a pin bitmap drawn from a vector drawable with its
 * one-based number painted on, then placed at its coordinates. setMapSize stores the last size,
 * lifts the location button and asks the presenter to refit the route or keep the camera. Tapping
 * a marker opens ShowOnMapDialog's map action selection for that point.
 */
package com.zenberel.delivery.ui.order_batch.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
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
import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import br.delivery.R
import com.google.android.gms.maps.model.LatLng
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.navigator.local.Point2
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.fragmentDpToPx
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerCache
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.location.BaseLocator
import ru.mibetec.model.order.local.Order
import kotlin.math.roundToInt

class OrderBatchDetailsMapFragment : BaseRoutingMvpFragment<OrderBatchDetailsMapView, OrderBatchDetailsMapPresenter>(),
    OrderBatchDetailsMapView {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    /**
     * Passed to ShowOnMapDialog in openNavigator; being lateinit, these must be injected before a
     * marker tap.
     */
    @Inject
    lateinit var regionProviderContract: RegionProvider

    @Inject
    lateinit var navigatorProviderContract: NavigatorPreferences


    /**
     * Reads the id written by newInstance; the !! throws if the fragment has no arguments, and a
     * bundle without the key yields 0.
     */
    val orderBatchId: Long by lazy { arguments?.getLong(ARGUMENT_ORDER_BATCH_ID)!! }

    /**
     * Last size applied by setMapSize; since both start at 0, a first call with 0 x 0 is ignored.
     */
    private var width = 0
    private var height = 0

    private val mapFragment: BaseMapWrapperFragment by lazyMapWrapper(R.id.mapFragment)
    /**
     * Lazy because it needs a context; centred alignment makes drawText's x the middle of the pin
     * number.
     */
    private val pinTextPaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(requireContext(), R.color.white)
            textSize = fragmentDpToPx(14f)
            textAlign = Paint.Align.CENTER
        }
    }
    /**
     * Turns one marker data into a MarkerImage: pick drawable and anchors by style, rasterise the
     * vector at its intrinsic size, then paint the number on it.
     */
    private val markerCache = MarkerCache<AddressPointMarkerData> {
        // The first PointF is the anchor handed to MarkerImage, the second is where the number's
        // centre and baseline go, both as fractions of the bitmap size.
        val (@DrawableRes pinRes, anchor, textAnchor) = when (it.style) {
            AddressPointMarkerData.Style.PRECISE -> Triple(
                R.drawable.ic_address_pin_precise,
                PointF(.5.toFloat(), .97f),
                PointF(.5f, .57f)
            )
            AddressPointMarkerData.Style.APROXIMATE -> Triple(
                R.drawable.ic_address_pin_aproximate,
                PointF(.5f, .5f),
                PointF(.5f, .65f)
            )
        }
        val d = AppCompatResources.getDrawable(requireContext(), pinRes)
        // Only vector drawables are handled; each gets bounds of its intrinsic size so draw fills
        // the whole ARGB_8888 bitmap. Any other type, including a null drawable, throws through
        // error().
        val bitmap =
            when (d) {
                is VectorDrawableCompat -> {
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }
                is VectorDrawable -> {
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }
                else -> error("Unknown pin drawable type: $d ${d?.javaClass?.simpleName}")

            }
        val canvas = Canvas(bitmap)
        d.draw(canvas)
        // A fresh canvas clips to the full bitmap, so this is its width and height. Example: a 40
        // x 60 PRECISE pin gets its text at x 20 and baseline y 34 (60 * .57 = 34.2, rounded).
        val anchorPoint = canvas.clipBounds.let { Point(it.width(), it.height()) }
        // Labels are one-based: addressIndex 0 is drawn as "1".
        canvas.drawText(
            (it.addressIndex + 1).toString(),
            (anchorPoint.x * textAnchor.x).roundToInt().toFloat(),
            (anchorPoint.y * textAnchor.y).roundToInt().toFloat(),
            pinTextPaint
        )
        MarkerImage(
            bitmap,
            anchor
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.order_batch_details_map_fragment, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(ViewIds.locationButton).setOnClickListener { onLocateClick(it) }

        // The cast holds because showAddressPoints adds only AddressPointItem markers.
        mapFragment.setOnMarkerClickedListener {
            val data = (it as AddressPointItem).data
            presenter.onMarkerClick(data)
        }
        mapFragment.setOnCameraMovedListener {
            presenter.onCameraChanged(it)
        }
    }

    /**
     * Мы хотим, чтобы карта всегда адаптировалась к оставшейся части экрана.
     */
    fun setMapSize(newWidth: Int, newHeight: Int) {
        // Repeated calls with an unchanged size return here, so the button and presenter are not
        // refreshed again.
        if (width == newWidth && height == newHeight) return
        width = newWidth
        height = newHeight
        mapFragment.scrollBy(newWidth, newHeight)

        with(requireView().findViewById<AppCompatImageView>(ViewIds.locationButton)) {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Lifts the button newHeight plus 16dp above the bottom edge of its parent.
            lp.bottomMargin = newHeight + fragmentDpToPxInt(16)
            requestLayout()
        }

        // Lets the presenter either refit the route or restore a far-away camera for the new size.
        presenter.refreshMap()
    }

    override fun showRoute(points: List<LatLng>, animate: Boolean) {
        // The presenter calls this on first load and from refreshMap, both with animate false.
        mapFragment.drawPath(points, fragmentDpToPxInt(32), animate)
    }

    override fun showAddressPoints(markerDataList: List<AddressPointMarkerData>) {
        // Clears the map first, then adds one marker per data item in list order.
        mapFragment.clearMap()
        markerDataList.forEach {
            val markerImage = markerCache.getMarker(it)
            mapFragment.addMarker(AddressPointItem(markerImage, it))
        }
    }

    override fun openNavigator(point: Point2, orderType: Order.Type) {
        // requireActivity must be a BaseActivity, or the cast throws.
        ShowOnMapDialog.showMapActionSelection(
            requireActivity() as BaseActivity,
            navigatorProviderContract,
            regionProviderContract,
            point
        )
    }

    override fun moveCamera(latitude: Double, longitude: Double, animate: Boolean) {
        mapFragment.setCameraCenter(latitude, longitude, animate)
    }

    /**
     * Centres on the map's current centre when getCenter returns one, otherwise on the locator's
     * last location; nothing happens when both are null.
     */
    private fun onLocateClick(view: View) {
        // Нажатие на кнопку "Поиск позиции" центрирует карту на текущее местоположение курьера, если оно есть
        val location = mapFragment.getCenter()
            ?: BaseLocator.getInstance().location?.let { location ->
                LatLng(location.latitude, location.longitude)
            }
        location?.let {
            mapFragment.setCameraCenter(it.latitude, it.longitude, true)
        }
    }

    /**
     * Carries the marker data with its placement so the click listener can recover it.
     */
    private class AddressPointItem(markerImage: MarkerImage, val data: AddressPointMarkerData) :
        MarkerPlacement(markerImage, data.latitude, data.longitude)

    companion object {
        private const val ARGUMENT_ORDER_BATCH_ID = "order_batch_id"

        /**
         * Stores the id with putSerializable; orderBatchId reads it back with getLong.
         */
        fun newInstance(orderBatchId: Long) = OrderBatchDetailsMapFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(ARGUMENT_ORDER_BATCH_ID, orderBatchId)
            arguments = bundle
        }
    }
}
