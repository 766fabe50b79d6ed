/*
 * Shows available orders on a map as price markers, a tinted demand heatmap, or one selected order
 * with its extra address markers and route. It also runs the overlays around the map: a sliding
 * message banner, an intro popup, mode tabs and an order panel. A presenter drives the screen
 * through the view methods, and taps and camera-idle events go back to it. Each order marker is
 * drawn by filling a detached template layout with MarkerData and rendering it into a bitmap. That
 * template is inflated in onCreateView, so no order marker can be built before then.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import br.delivery.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderExecutionManager
import com.zenberel.utils.ActivityHelper
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import app.core.RxSchedulers
import java.util.concurrent.TimeUnit
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.showErrorAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.fragmentDpToPx
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerPlacement as BaseMarker
import ru.mibetec.map.base.ColoredPolygon
import ru.mibetec.map.base.MarkerCache
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.RouteLine
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.heatmap.HexagonArea
import ru.mibetec.model.heatmap.HexagonDemandType
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

class AvailableOrdersMapFragment :
    BaseRoutingMvpFragment<AvailableOrdersMapView, AvailableOrdersMapPresenter>(),
    AvailableOrdersMapView {

    /**
     * Must be assigned before formatPrice runs, or the lateinit access throws.
     */
    lateinit var currencyFormatUtils: CurrencyFormatUtils

    /**
     * Must be assigned before showOrderPreview or showOrderDetails runs.
     */
    lateinit var orderExecutionManager: OrderExecutionManager

    private val mapFragment: BaseMapWrapperFragment by lazyMapWrapper(R.id.mapFragment)
    /**
     * These four views form a detached, reused template: each marker render overwrites their text,
     * colours and background, then snapshots them.
     */
    private var markerView: View? = null
    private var priceView: TextView? = null
    private var addressesCountView: TextView? = null
    private var circleIndicatorView: View? = null

    private var markerCache: MarkerCache<MarkerData>

    /**
     * Holds the one-second timer that hides the message banner; it is disposed on pause and
     * whenever a new banner starts.
     */
    private var disposable: Disposable? = null

    /**
     * Built lazily so requireContext runs only on first use, after the fragment is attached; the
     * !! throws if the drawable cannot be loaded.
     */
    private val addressMarker: MarkerImage by lazy {
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.address_map_item_available_indicator
        )!!
        // A drawable paints only inside its bounds, which start empty, so without this nothing
        // would reach the bitmap.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        // The anchor of 0.5, 0.5 centres the image on its coordinate.
        MarkerImage(
            bitmap,
            PointF(0.5f, 0.5f)
        )
    }

    init {
        // The lambda turns one MarkerData into a MarkerImage by styling the shared template views;
        // being a data class, MarkerData instances with equal fields compare equal.
        markerCache = MarkerCache { data ->
            priceView!!.text = data.priceText
            addressesCountView!!.text =
                "${data.addressCount} ${requireContext().getString(R.string.addresses)}"

            if (data.isSelected) {
                markerView!!.setBackgroundResource(R.drawable.order_map_selected_item_background)
                priceView!!.setTextColor(0xffffffff.toInt())
                addressesCountView!!.setTextColor(0xffffffff.toInt())
                circleIndicatorView!!.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.order_map_item_active_indicator)
            } else {
                markerView!!.setBackgroundResource(R.drawable.order_map_item_background)
                priceView!!.setTextColor(0xff222222.toInt())
                addressesCountView!!.setTextColor(0xff222222.toInt())
                circleIndicatorView!!.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.order_map_item_available_indicator
                    )
            }
            // Setting a background can replace the view's padding with the drawable's own, so the
            // padding is reapplied after every background change.
            markerView!!.setPadding(fragmentDpToPxInt(6), fragmentDpToPxInt(4), fragmentDpToPxInt(6), fragmentDpToPxInt(4))

            listOf(
                priceView!!,
                addressesCountView!!,
                circleIndicatorView!!
            ).forEach {
                // Denied orders fade their text and indicator to 40% opacity while the background
                // stays opaque.
                it.alpha = if (data.isDenied) 0.4f else 1f
            }

            MarkerImage(
                renderToBitmap(markerView!!),
                PointF(0.5f, 0.5f)
            )
        }

    }

    // Looks up a view of the fragment's layout and caches it until the view is destroyed.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> viewById(id: Int): T {
        // A missing view or an absent id leaves the result null; the cast below does not store or
        // replace it.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            // Only real hits are stored, so a lookup made before the view exists is retried on the
            // next call.
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        // The cast is unchecked, so a type argument that doesn't match the view's real class fails
        // at the caller, not here.
        return cached as T
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the template has no layout params of its own; they are set
        // by hand on the next line.
        markerView = inflater.inflate(R.layout.order_on_map_item, null)
        markerView!!.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        priceView = markerView!!.findViewById(R.id.priceTextView)
        addressesCountView = markerView!!.findViewById(R.id.addressesCountTextView)
        circleIndicatorView = markerView!!.findViewById(R.id.orderCircleIndicator)

        // The template and the returned layout are separate trees; the template is never attached
        // to the screen.
        return inflater.inflate(R.layout.available_orders_map_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        markerView = null
        // Clearing the cache stops views of a destroyed layout from being returned after the view
        // is recreated.
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending banner hide from running while the fragment is paused.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()

        viewById<LinearLayout>(ViewIds.messageLayout).visibility = View.INVISIBLE
        // The map engine's fragment has its view only once the map wrapper has started, not yet in
        // onViewCreated.
        mapFragment.setViewPadding(0, 0, 0, fragmentDpToPxInt(72))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All buttons only forward to the presenter; the presenter decides what each does.
        viewById<FrameLayout>(ViewIds.refreshButton).setOnClickListener { presenter.onRefreshRequested() }
        viewById<FloatingActionButton>(ViewIds.cameraButton).setOnClickListener { presenter.onCameraMovedRequested() }
        viewById<FloatingActionButton>(ViewIds.cameraButton).scaleType = ImageView.ScaleType.CENTER
        viewById<TextView>(ViewIds.orderInfoButton).setOnClickListener { presenter.onOrderInfoClicked() }
        viewById<TextView>(ViewIds.overviewButton).setOnClickListener { presenter.onOverviewRequested() }
        viewById<TextView>(ViewIds.orderNumberButton).setOnClickListener { presenter.onOrderNumberClicked() }

        // The intro popup's button reports the heatmap hint as dismissed.
        viewById<LinearLayout>(ViewIds.popup).findViewById<Button>(ViewIds.popupButton).setOnClickListener {
            presenter.onHeatmapHidden()
        }

        // Only order markers react to taps (see onMarkerPressed).
        mapFragment.setOnMarkerClickedListener(::onMarkerPressed)
        // Each time the camera settles, its position and current zoom go to the presenter.
        mapFragment.setOnCameraIdleListener {
            presenter.onCameraMoved(
                it,
                mapFragment.getZoom()
            )
        }
        // The order panel stays hidden until showAccepted slides it in.
        viewById<LinearLayout>(ViewIds.orderPanel).visibility = View.INVISIBLE
    }

    private fun animatePopupIn() {
        // Cancels a pending hide, so a new message gets a full second on screen.
        disposable?.dispose()
        viewById<LinearLayout>(ViewIds.messageLayout).visibility = View.VISIBLE
        // The banner starts shifted up by its own height and slides down; for example a 120 px
        // banner moves from -120 to 0 over 300 ms.
        viewById<LinearLayout>(ViewIds.messageLayout).translationY =
            -viewById<LinearLayout>(ViewIds.messageLayout).height.toFloat()
        viewById<LinearLayout>(ViewIds.messageLayout).animate().translationY(0f)
            .setDuration(300)
            .setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The hide timer starts only when the slide-in ends, then runs
                        // animatePopupOut on the main scheduler.
                        disposable = Single.timer(1, TimeUnit.SECONDS)
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe { _ ->
                                animatePopupOut()
                            }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}

                }
            ).start()
    }

    private fun animatePopupOut() {
        // The timer can fire after the view is gone, and viewById needs a live view.
        if (view == null) {
            return
        }

        viewById<LinearLayout>(ViewIds.messageLayout).animate().translationY(-viewById<LinearLayout>(ViewIds.messageLayout).height.toFloat())
            .setDuration(300)
            .setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Marking it invisible at the end keeps it out of touch handling once it
                        // is off screen.
                        viewById<LinearLayout>(ViewIds.messageLayout).visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}

                }
            ).start()
    }

    private fun renderToBitmap(view: View): Bitmap {
        // UNSPECIFIED lets the wrap-content template take its natural size, which then sets the
        // bitmap size; a zero measured size would make createBitmap throw.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        // Layout must run before draw so child views get positions inside the bitmap.
        view.layout(
            0,
            0,
            view.measuredWidth,
            view.measuredHeight
        )
        view.draw(c)
        return bitmap
    }

    override val screen: Screen? get() = null

    override fun moveCamera(lat: Double, lng: Double, zoom: Float, animated: Boolean) {
        mapFragment.moveCamera(lat, lng, zoom, animated)
    }

    private fun formatPrice(order: Order): String {
        return currencyFormatUtils.format(order.totalCost)
    }

    override fun showOrders(orders: List<Order>) {
        // Clears earlier markers, routes and heatmap polygons before redrawing.
        mapFragment.clearMap()

        orders.forEach { order ->
            if (order.addresses.isEmpty()) return@forEach
            val marker = markerCache.getMarker(
                MarkerData(
                    priceText = formatPrice(order),
                    addressCount = order.addresses.size,
                    isSelected = false,
                    isDenied = order.isDenied
                )
            )
            mapFragment.addMarker(
                OrderMarker(marker, order)
            )
        }

    }

    override fun showSelectedOrder(order: Order) {
        // Unlike showOrders, this does not skip an order with no addresses, so OrderMarker would
        // fail on index 0.
        mapFragment.clearMap()
        mapFragment.addMarker(
            OrderMarker(
                markerCache.getMarker(
                    MarkerData(
                        priceText = formatPrice(order),
                        addressCount = order.addresses.size,
                        isSelected = true,
                        isDenied = order.isDenied
                    )
                ),
                order = order
            )
        )

        // Index 0 is skipped because the order marker already sits on the first address; three
        // addresses give one order marker plus two address markers.
        order.addresses.forEachIndexed { i, address ->
            if (i == 0) return@forEachIndexed
            mapFragment.addMarker(
                AddressMarker(
                    addressMarker,
                    address
                )
            )
        }

        // A route is drawn only when it has points, as a 3 dp line.
        if (order.route.isNotEmpty()) {
            mapFragment.drawPolyline(
                RouteLine(
                    order.route.map { LatLng(it.lat, it.lon) },
                    fragmentDpToPx(3f),
                    requireContext().getColorCompat(R.color.olive_drab)
                )
            )
        }

    }

    override fun showHeatmap(hexagons: List<HexagonArea>) {
        mapFragment.clearMap()
        // Every hexagon has the same RGB; only its alpha follows demand, so NO is fully
        // transparent, LOW is 0.25 and HIGH is 0.75.
        mapFragment.drawPolygons(
            hexagons.map { hex ->
                ColoredPolygon(
                    hex.points,
                    Color.valueOf(
                        0.65098f,
                        0.18039f,
                        1f,
                        demandWeights.weightOf(hex.type).toFloat()
                    ).toArgb()
                )
            }
        )
    }

    override fun showMessage(completeMessage: String) {
        viewById<TextView>(ViewIds.messageTextView).text = completeMessage
        // The text is set first so the slide-in shows the new message.
        animatePopupIn()
    }

    override fun showNoInternet() {
        // Stops the refresh spinner before any alert appears.
        showUpdating(false)

        ActivityHelper.showNoInternetAlertIfOffline(requireActivity())
    }

    override fun showError(errorMessage: String) {
        showUpdating(false)
        showErrorAlert(getString(R.string.error), errorMessage)
    }

    override fun highlightOrder(orderId: String) {
        requireActivity().startActivity(OrderDetailsActivity.createOrderIntent(context, orderId))
    }

    override fun showOrderPreview(order: Order) {
        // The preview is handled by asking the execution manager to refresh the order by its id.
        orderExecutionManager.refreshOrder(context, order.id)
    }

    override fun showOrderDetails(order: Order) {
        // Acceptance runs for the logged-in courier, tagged with the map as its source; the !!
        // throws if no courier is set.
        orderExecutionManager.acceptOrder(
            requireActivity(),
            order,
            AuthorizationManager.getInstance().courier!!,
            OrderEvents.Source.MAP
        )
    }

    override fun hideHeatmap() {
        setPopupVisible(false)
    }

    override fun showIntroPopup(title: CharSequence, body: CharSequence, button: CharSequence) {
        viewById<LinearLayout>(ViewIds.popup).findViewById<TextView>(ViewIds.popupTitle).text = title
        viewById<LinearLayout>(ViewIds.popup).findViewById<TextView>(ViewIds.popupBody).text = body
        viewById<LinearLayout>(ViewIds.popup).findViewById<Button>(ViewIds.popupButton).text = button
        setPopupVisible(true)
    }

    /**
     * The popup, its pointer and the dimmer are always shown or hidden together.
     */
    private fun setPopupVisible(visible: Boolean) {
        viewById<LinearLayout>(ViewIds.popup).setVisible(visible)
        viewById<View>(ViewIds.pointer).setVisible(visible)
        viewById<View>(ViewIds.dimmer).setVisible(visible)
    }

    override fun setTabs(
        modes: List<AvailableOrdersMapDisplayMode.Overview.Content>,
        index: Int
    ) {
        // Each tab is a 40 dp square icon.
        val size = fragmentDpToPxInt(40)

        // The tab strip appears only when there is more than one mode, and it is rebuilt from
        // scratch on each call.
        viewById<LinearLayout>(ViewIds.mapContentModes).setVisible(modes.size > 1)
        viewById<LinearLayout>(ViewIds.mapContentModes).removeAllViews()
        modes.forEach { m ->
            val icon = when (m) {
                AvailableOrdersMapDisplayMode.Overview.Content.ORDERS -> R.drawable.ic_wallet_outlined
                AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> R.drawable.ic_hex_outlined
            }

            viewById<LinearLayout>(ViewIds.mapContentModes).addView(
                ImageView(context).apply {
                    setImageResource(icon)
                    // The tap handler finds the tab index by the child's position, so the order of
                    // addView must match the order of modes.
                    setOnClickListener { onMapContentModePressed(it) }
                    setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                },
                size,
                size
            )
        }
        // Highlighting runs after the icons exist, because selectTab tints the current children.
        selectTab(index)
    }

    override fun showModeSwitch(visible: Boolean) {
        // Restores the refresh button that showAccepted shrank away.
        viewById<FrameLayout>(ViewIds.refreshButton).animate().setDuration(200).alpha(1F).scaleX(1F).scaleY(1F)
            .start()
        viewById<LinearLayout>(ViewIds.mapContentModes).setVisibility(View.VISIBLE)
        // The order panel slides down by its measured height, which moves it off screen below.
        viewById<LinearLayout>(ViewIds.orderPanel).animate().translationY(
            viewById<LinearLayout>(
                ViewIds.orderPanel
            ).getMeasuredHeight().toFloat()
        )
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(200)
    }

    override fun showAccepted(accepted: Boolean) {
        // Entering order mode hides the refresh button and the tab strip.
        viewById<FrameLayout>(ViewIds.refreshButton).animate().alpha(0F).scaleX(0F).scaleY(0F).setDuration(200)
            .start()
        viewById<LinearLayout>(ViewIds.mapContentModes).setVisibility(View.GONE)
        // Before acceptance the panel shows the overview button; after it, the order number
        // button.
        if (!accepted) {
            viewById<TextView>(ViewIds.overviewButton).setVisibility(View.VISIBLE)
            viewById<TextView>(ViewIds.orderNumberButton).setVisibility(View.GONE)
        } else {
            viewById<TextView>(ViewIds.overviewButton).setVisibility(View.GONE)
            viewById<TextView>(ViewIds.orderNumberButton).setVisibility(View.VISIBLE)
        }
        viewById<LinearLayout>(ViewIds.orderPanel).setVisibility(View.VISIBLE)
        // The panel starts one height below its place and slides up to 0.
        viewById<LinearLayout>(ViewIds.orderPanel).translationY =
            viewById<LinearLayout>(ViewIds.orderPanel).getMeasuredHeight().toFloat()
        viewById<LinearLayout>(ViewIds.orderPanel).animate().translationY(0F)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(200)
    }

    override fun selectTab(index: Int) {
        viewById<LinearLayout>(ViewIds.mapContentModes).children.forEachIndexed { i, v ->
            (v as? ImageView)?.let {
                // The selected tab gets the primary tint and the others gray; children that are
                // not ImageView are skipped.
                it.setImageTintList(
                    ColorStateList.valueOf(
                        requireContext().getColorCompat(
                            if (i == index) R.color.primary else R.color.gray_100
                        )
                    )
                )
            }
        }
    }

    override fun showRoute(points: List<LatLng>, visible: Boolean) {
        // The path goes to the map wrapper with 64 dp of padding.
        mapFragment.drawPath(points, fragmentDpToPxInt(64), visible)
    }

    override fun showUpdating(updating: Boolean) {
        // While updating, the progress bar takes the place of the refresh icon.
        viewById<AppCompatImageView>(ViewIds.refreshIcon).setInvisible(!updating)
        viewById<ProgressBar>(ViewIds.refreshProgress).setInvisible(updating)
    }

    private fun onMarkerPressed(marker: BaseMarker) {
        // Address markers carry no order, so taps on them are ignored.
        if (marker is OrderMarker) {
            presenter.onOrderSelected(marker.order)
        }
    }

    /**
     * Relies on setTabs adding one child per mode in list order, so the child index equals the
     * mode index.
     */
    private val onMapContentModePressed: (View) -> Unit = {
        val index = viewById<LinearLayout>(ViewIds.mapContentModes).indexOfChild(it)
        presenter.onTabClicked(index)
    }
    private val demandWeights = HexagonDemandWeights()

    /**
     * The full input for one order marker render: the same fields give the same look.
     */
    private data class MarkerData(
        val priceText: String,
        val addressCount: Int,
        val isSelected: Boolean,
        val isDenied: Boolean
    )

    /**
     * Placed at the order's first address, so it throws when the order has no addresses.
     */
    private class OrderMarker(
        marker: MarkerImage,
        val order: Order
    ) : BaseMarker(
        marker,
        order.addresses[0].lat,
        order.addresses[0].lon
    )

    private class AddressMarker(
        marker: MarkerImage,
        address: Address
    ) : BaseMarker(
        marker,
        address.lat,
        address.lon
    )

    private class HexagonDemandWeights() {

        // The when has no else, so it compiles only while these branches cover every demand type;
        // the result becomes polygon alpha in the 0 to 1 range.
        private fun demandWeight(type: HexagonDemandType): Double {
            return when (type) {
                HexagonDemandType.NO -> 0.0
                HexagonDemandType.LOW -> 0.25
                HexagonDemandType.HIGH -> 0.75
            }
        }

        fun weightOf(type: HexagonDemandType): Double = demandWeight(type)
    }

}
