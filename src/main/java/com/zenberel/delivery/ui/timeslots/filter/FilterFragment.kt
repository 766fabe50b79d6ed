/*
 * Shows a map and a row of checkbox chips for filtering one day's delivery time slots. It forwards
 * each user action to FilterPresenter and draws whatever the presenter pushes back through the
 * FilterView methods. Each camera move becomes a VisibleArea, whose radius is the distance from
 * the camera centre to the left edge of the overlay's hole. A layout listener keeps the map
 * padding matched to that hole. A FilterTimeIntervalPicker bottom panel edits the since/until
 * range, and while it is open a background view covers the screen; tapping the background or
 * pressing back collapses the picker before the screen can close.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import javax.inject.Inject

import br.delivery.R

import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.ui.timeslots.filter.checkbox.CheckBoxFilter
import com.zenberel.utils.toLocation

import org.joda.time.LocalDate
import org.joda.time.LocalTime

import app.core.di.RegionProvider

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.location.VisibleArea
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.getColorStateList
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.invisible
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.viewDpToPxInt
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFiltersClosedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFiltersOpenedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsFiltersScreen

class FilterFragment : BaseRoutingMvpFragment<FilterView, FilterPresenter>(), FilterView {

    companion object Factory {
        /**
         * The day is stored as a Serializable under "args.day", and the `day` getter reads it back
         * with that same key, so the two must stay in step.
         */
        fun newInstance(day: LocalDate) = FilterFragment().withSerializableArgument("args.day", day)
    }

    @Inject
    lateinit var regionProviderContract: RegionProvider

    @Inject
    lateinit var dateFormatter: DateFormatter

    /**
     * Reads and casts the argument again on every access, so it throws if the fragment was built
     * without newInstance.
     */
    val day: LocalDate
        get() = requireArguments().getSerializable("args.day") as LocalDate

    private val mapWrapper: BaseMapWrapperFragment by lazyMapWrapper(R.id.wrapper)

    /**
     * Draws the marker drawable once into an ARGB bitmap of its intrinsic size, and every timeslot
     * marker reuses that bitmap. The 0.5/0.5 anchor centres the image on its coordinate, and the
     * `!!` makes a missing drawable fail on first use.
     */
    private val markerImage: MarkerImage by lazy {
        val markerDrawable = getDrawable(requireContext(), R.drawable.timeslots_filter_marker_ic)!!

        val bitmap =
            Bitmap.createBitmap(
                markerDrawable.intrinsicWidth,
                markerDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        markerDrawable.setBounds(0, 0, canvas.width, canvas.height)
        markerDrawable.draw(canvas)
        val anchor = PointF(0.5f, 0.5f)
        MarkerImage(bitmap, anchor)
    }

    /**
     * One listener is shared by all chips, and it depends on each CheckBox's tag holding its
     * FilterGroup, as set in createFilterCheckBox.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val group = buttonView.tag as FilterGroup

        presenter.onGroupToggled(group, isChecked)
    }

    override val screen: Screen
        get() = TimeSlotsFiltersScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the opened event only on first creation, so recreating the fragment after a
        // configuration change does not count a second opening.
        if (savedInstanceState == null) {
            Analytics.trackEvent(TimeSlotsFiltersOpenedEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.timeslots_filter_fragment, container, false)

    override fun onDestroyView() =
        super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The picker is captured by the reset and background click handlers below.
        val picker: FilterTimeIntervalPicker = view.findViewById(ViewIds.timeIntervalPicker)

        view.findViewById<ImageView>(ViewIds.closeBtn).setOnClickListener {
            Analytics.trackEvent(TimeSlotsFiltersClosedEvent)

            router.popFragment()
        }

        view.findViewById<FlexboxLayout>(ViewIds.intervalItem).setOnClickListener {
            presenter.onTimeRangeClicked()
        }

        view.findViewById<TextView>(ViewIds.resetBtn).setOnClickListener {
            presenter.onReset()
            // Reset also closes the picker with animation, so it does not keep showing the old
            // range.
            picker.collapse(true)
        }

        view.findViewById<Button>(ViewIds.applyBtn).setOnClickListener {
            presenter.onApplyClicked()
        }

        view.findViewById<FloatingActionButton>(ViewIds.zoomInBtn).setOnClickListener {
            mapWrapper.zoomIn()
        }

        view.findViewById<FloatingActionButton>(ViewIds.zoomOutBtn).setOnClickListener {
            mapWrapper.zoomOut()
        }

        // Shown at first; from then on the picker's position callback set below controls it.
        view.findViewById<View>(ViewIds.background).invisible = false
        view.findViewById<View>(ViewIds.background).setOnClickListener {
            picker.collapse(true)
        }

        // The picker's labels use the injected formatter instead of its default "HH:mm" pattern.
        picker.formatter = dateFormatter::formatTime
        picker.onDateSelected = { since, until ->
            presenter.onTimeRangeSelected(since, until)
        }

        // The background's visibility follows the picker: it dims the screen while the picker is
        // open and is hidden once it is COLLAPSED.
        picker.onPositionChangedCallback = { position ->
            requireView().findViewById<View>(ViewIds.background).invisible = position != BottomPanel.Position.COLLAPSED
        }

        // Runs after the callbacks above are attached, so any position change this call reports
        // reaches them.
        picker.collapse(false)

        // The map point at the hole's left edge, taken at the hole's vertical centre, is used as
        // the reference point. Its distance from the camera centre becomes the area radius, and
        // the zoom falls back to 0 when the wrapper reports none.
        mapWrapper.setOnCameraMovedListener {
            val pickupMarkerLocation = mapWrapper.getLocationAt(
                overlayLayoutView.getHoleRect().left,
                overlayLayoutView.getHoleRect().centerY()
            )
            val center = it.toLocation()

            presenter.onAreaSelected(
                VisibleArea(
                    center,
                    center.distanceTo(pickupMarkerLocation).toDouble(),
                    mapWrapper.getZoom() ?: 0f
                )
            )
        }

        // The map padding is recomputed each time the root view is laid out again.
        view.addOnLayoutChangeListener(layoutChangeListener)

        // Only on first creation does the camera jump to the current region at zoom 10; after
        // recreation the camera is not moved here.
        if (savedInstanceState == null) {
            regionProviderContract.getCurrentRegion().apply {
                mapWrapper.moveCamera(lat, lon, 10f, true)
            }
        }
    }

    override fun closeScreen() =
        router.popFragment()

    override fun setTitle(interval: String) {
        requireView().findViewById<TextView>(ViewIds.title).text = interval
    }

    override fun setApplyButtonText(title: String) {
        requireView().findViewById<Button>(ViewIds.applyBtn).text = title
    }

    /**
     * An empty list draws nothing, and a non-empty path is fitted to the view with 112dp of
     * padding.
     */
    override fun showGeoKeyPoints(points: List<GeoKeyPoint>) {
        val latLngPoints = points.map { LatLng(it.point.lat, it.point.lon) }
        if (latLngPoints.isNotEmpty()) {
            mapWrapper.drawPath(latLngPoints, fragmentDpToPxInt(112), true)
        }
    }

    /**
     * Rebuilds the chips from scratch on every call, giving each chip a wrapped width and a fixed
     * height of 34dp.
     */
    override fun showGroups(filters: List<CheckBoxFilter>) {
        requireView().findViewById<LinearLayout>(ViewIds.chipsLayout).removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            fragmentDpToPxInt(34)
        )

        filters.map { createFilterCheckBox(it) }.forEach {
            requireView().findViewById<LinearLayout>(ViewIds.chipsLayout).addView(it, params)
        }
    }

    /**
     * Replaces the markers by clearing the map and then adding one marker per point, all sharing
     * the cached markerImage.
     */
    override fun showTimeslots(points: List<GeoKeyPoint>) {
        mapWrapper.clearMap()
        points.forEach {
            val marker = MarkerPlacement(markerImage, it.point.lat, it.point.lon)
            mapWrapper.addMarker(marker)
        }
    }

    override fun setTimeRange(since: LocalTime, until: LocalTime) {
        val picker: FilterTimeIntervalPicker = requireView().findViewById(ViewIds.timeIntervalPicker)

        // The values are set before the panel expands, so the picker opens on the presenter's
        // range.
        picker.setTime(since, until)
        picker.expand(true)
    }

    override fun showVisibleArea(area: VisibleArea) {
        mapWrapper.moveCamera(
            area.center.latitude,
            area.center.longitude,
            area.zoom,
            true
        )
    }

    /**
     * Back first collapses an open picker and consumes the event by returning true. Only when the
     * picker is already collapsed does it log the closed event and leave the rest to the base
     * handling.
     */
    override fun onBackPressed(): Boolean {
        val picker: FilterTimeIntervalPicker = requireView().findViewById(ViewIds.timeIntervalPicker)

        if ((picker.position == BottomPanel.Position.COLLAPSED)) {
            Analytics.trackEvent(TimeSlotsFiltersClosedEvent)

            return super.onBackPressed()
        } else {
            picker.collapse(true)
            return true
        }
    }

    private fun createFilterCheckBox(filter: CheckBoxFilter): CheckBox {
        // The style is passed as defStyleRes, with defStyleAttr set to 0.
        return CheckBox(context,null,0, R.style.Text_Body2).apply {
            isChecked = filter.checked
            setIncludeFontPadding(false)
            gravity = Gravity.CENTER_VERTICAL
            background = getDrawable(context, R.drawable.timeslots_filter_checkbox_bg)
            buttonDrawable = getDrawable(context, R.drawable.timeslots_filter_checkbox_btn)
            isClickable = true
            // The tag is read back by checkedChangeListener to find which group was toggled.
            tag = filter.group
            text = filter.title
            setTextColor(
                getColorStateList(
                    context,
                    R.color.timeslots_filter_chip_text
                )
            )
            setPaddings(
                left = viewDpToPxInt(4),
                right = viewDpToPxInt(8)
            )
            // The listener is attached last, so setting isChecked above does not report a toggle
            // to the presenter.
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    /**
     * Looked up on every access, so it needs the fragment's view to exist.
     */
    private val overlayLayoutView
        get() = requireView().findViewById<OverlayView>(ViewIds.overlayLayout)

    /**
     * Sets the map padding to the hole's inset from each edge of the root view. For example, on a
     * root 1080 px wide with the hole's right edge at 1000, the right padding is 80.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        // Keeps the map padding in line with the overlay's hole

        val oldHolePos = overlayLayoutView.getHoleRect()

        mapWrapper.setViewPadding(
            oldHolePos.left,
            oldHolePos.top,
            view.width - oldHolePos.right,
            view.height - oldHolePos.bottom
        )
    }
}
