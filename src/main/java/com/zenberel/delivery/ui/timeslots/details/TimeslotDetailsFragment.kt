/*
 * Shows the details of a delivery timeslot on a map screen: a bottom panel slides over the map and
 * holds a list and a footer with buttons. The presenter drives the screen through the view
 * methods. showContent fills the list and rebuilds the footer, showRoute and showLocation move the
 * map camera, and the remaining methods push booking screens or open dialogs and a web page. Each
 * layout pass sizes the panel from the first list item and the footer, then updateMapPadding
 * shifts the map by the visible panel height and asks the presenter for the map location again.
 * The analyticsSent flag is kept across recreation in the saved state bundle.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.createPriceHeaderAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.progress.progressAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.retry.retryAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.createSlotRulesAdapterDelegate
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.delivery.ui.timeslots.details.viewholders.descriptionAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.doubleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.singleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.titleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.DelegateAdapter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.withParcelableArgument
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerPlacement
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsShiftDetailsScreen

class TimeslotDetailsFragment : BaseRoutingMvpFragment<TimeslotDetailsView, TimeslotDetailsPresenter>(), TimeslotDetailsView {

    companion object {
        private const val ARG_TIMESLOT_DETAILS = "args.timeslot-details"
        private const val ARG_ANALYTICS_SENT = "args.analytics-sent"
        private const val MAP_ZOOM = 16f

        /**
         * The argument is read back lazily through timeslotDetailsArg, which throws if it was
         * never set.
         */
        fun newInstance(timeslotDetailsArg: TimeslotDetailsArg): TimeslotDetailsFragment = TimeslotDetailsFragment()
            .withParcelableArgument(ARG_TIMESLOT_DETAILS, timeslotDetailsArg)
    }

    /**
     * The adapter is built on first use in onViewCreated, and it binds presenter method references
     * at that moment, so the presenter must already exist.
     */
    private val adapter by lazy { getListDelegationAdapter() }

    private val mapWrapper: BaseMapWrapperFragment by lazyMapWrapper(R.id.wrapper)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateHeaderShadow()
        }
    }

    // Fits the panel's collapsed height to the first list item and the footer buttons
    private val layoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        if (view == null) return@OnLayoutChangeListener
        // The first list item counts as the header only while it is laid out; otherwise 0 is used.
        // Example: a top margin of 24, a first item of 100 and buttons of 120 give a minHeight of
        // 244. With a maxHeight of 1000, middleHeight is 244 + 756 / 2 = 622, using integer
        // division.
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recycler)
        val firstChild = recycler.layoutManager?.findViewByPosition(0)
        val headerHeight = if (recycler.layoutManager != null && firstChild != null) {
            firstChild.height
        } else {
            0
        }
        val headerMargins = (recycler.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val panel = requireView().findViewById<BottomPanel>(ViewIds.panel)
        val buttons = requireView().findViewById<LinearLayout>(ViewIds.buttons)
        panel.minHeight = headerMargins + headerHeight + buttons.height
        panel.middleHeight = panel.minHeight + (panel.maxHeight - panel.minHeight) / 2
        // The bottom padding equals the footer height, so the list content is not hidden behind
        // the buttons.
        panel.setPaddings(bottom = buttons.height)
        updateMapPadding(panel)
    }

    /**
     * This is restored in onCreate and saved from presenter.analyticsSent, not from this field.
     */
    var analyticsSent: Boolean = false
        private set

    /**
     * This remembers the point that already has a marker, so repeated showRoute calls with the
     * same point only move the camera.
     */
    private var lastMarkerPoint: GeoPoint? = null

    val timeslotDetailsArg by lazy {
        requireArguments().getParcelable<TimeslotDetailsArg>(ARG_TIMESLOT_DETAILS)
            ?: throw IllegalStateException("arg '$ARG_TIMESLOT_DETAILS' should not be null")
    }

    override val screen: Screen = TimeSlotsShiftDetailsScreen

    override fun showLocation(point: GeoPoint) {
        mapWrapper.moveCamera(point.lat, point.lon, MAP_ZOOM, true)
    }

    override fun showRepeatBooking(timeslotId: Long) {
        router.pushFragment(TimeslotRepeatBookingFragment.newInstance(timeslotId))
    }

    override fun showKeyPoint(timeslotId: Long, keyPoint: TimeslotDetails.KeyPoint?) {
        router.pushFragment(TimeslotBookingFragment.newInstance(timeslotId, keyPoint?.id))
    }

    override fun showTariff(tariffDetails: TariffDetails) {
        FullTariffDetailsDialogFragment.show(childFragmentManager, tariffDetails)
    }

    override fun dismissPanel() {
        // This only shows an error alert; nothing in this method changes the panel.
        showAlert(getString(R.string.error), getString(R.string.contract_cancel_error))
    }

    override fun showRoute(point: GeoPoint) {
        mapWrapper.moveCamera(point.lat, point.lon, MAP_ZOOM, true)

        // The map is cleared before the new pin is added, so at most one marker placed here is on
        // the map.
        if (point != lastMarkerPoint) {
            lastMarkerPoint = point
            mapWrapper.clearMap()
            requireContext().run {
                val drawable = getDrawableCompat(R.drawable.timeslots_details_pin_ic)
                    ?: throw NullPointerException("marker drawable should not be null")
                // The pin drawable is rasterised at its intrinsic size into an ARGB_8888 bitmap,
                // because MarkerImage takes a Bitmap. The PointF passes fractions of that image to
                // MarkerImage.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                val markerImage = MarkerImage(bitmap, PointF(0.5f, 1.0f))
                val placement = MarkerPlacement(markerImage, point.lat, point.lon)
                mapWrapper.addMarker(placement)
            }
        }
    }

    override fun showContent(model: TimeslotDetailsView.ScreenContent) {
        adapter.setItems(model.items)

        val buttonsLayout = requireView().findViewById<LinearLayout>(ViewIds.buttons)
        // The footer is rebuilt from scratch on every call, so buttons from earlier content never
        // stay behind.
        buttonsLayout.removeAllViews()

        // A 16dp padding is used only when there is at least one button or a non-blank hint; an
        // empty footer gets no padding, so it collapses to zero height.
        val padding = if (model.buttons.isNotEmpty() || !model.hint.isNullOrBlank()) fragmentDpToPxInt(16) else 0
        buttonsLayout.setPadding(padding, padding, padding, padding)

        for (button in model.buttons) {
            val buttonLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // A 10dp gap is added only between buttons, so the first button sits flush with the
            // padding.
            if (buttonsLayout.childCount > 0) {
                buttonLayoutParams.topMargin = fragmentDpToPxInt(10)
            }

            // The when has no else branch, so every ButtonAction case must be covered here. Each
            // click passes the action type back to the presenter.
            val style = when (button.type) {
                is FooterButton.ButtonAction.Accept -> R.style.Button_Primary
                is FooterButton.ButtonAction.Reject -> R.style.Button_Outline_Danger
                is FooterButton.ButtonAction.Repeat -> R.style.Button_Neutral
            }

            val buttonView = Button(buttonsLayout.context, null, 0, style)
            buttonView.text = button.text
            buttonView.setOnClickListener {
                presenter.onAction(button.type)
            }
            buttonsLayout.addView(buttonView, buttonLayoutParams)
        }
        if (!model.hint.isNullOrBlank()) {
            val textViewParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The hint gets an 8dp top margin only when a button sits above it.
            if (buttonsLayout.childCount > 0) {
                textViewParams.topMargin = fragmentDpToPxInt(8)
            }
            val textView = TextView(buttonsLayout.context, null, 0, R.style.Text_Caption1_Regular_Secondary)
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.text = model.hint
            buttonsLayout.addView(textView, textViewParams)
        }
    }

    override fun close() {
        // The alert cannot be cancelled, so the screen is popped only through the OK button.
        showAlert(
            getString(R.string.contract_cancel_success_title),
            getString(R.string.contract_cancel_success_message),
            AlertButton(
                getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    router.popFragment()
                }),
            cancelable = false
        )
    }

    override fun showTitle(url: String) {
        url.let { WebViewActivity.start(requireContext(), it, getString(R.string.help_contracts_title), getString(R.string.error)) }
    }

    override fun showOnboarding(onboarding: Onboarding) {
        val onboardingDialogFragment = OnboardingDialogFragment.create(onboarding)
        onboardingDialogFragment.show(childFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved flag is read before super.onCreate, so it is already set while the base
        // class's onCreate runs. Without saved state, the current value is kept.
        analyticsSent = savedInstanceState?.getBoolean(ARG_ANALYTICS_SENT, analyticsSent) ?: analyticsSent
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.timeslots_details_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is taken from the presenter because the presenter may have changed it after
        // onCreate.
        outState.putBoolean(ARG_ANALYTICS_SENT, presenter.analyticsSent)
        // Clearing the remembered point means the next showRoute call clears the map and adds the
        // marker again, even for the same point.
        lastMarkerPoint = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatImageView>(ViewIds.backButton)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        val recycler = view.findViewById<RecyclerView>(ViewIds.recycler)
        recycler.adapter = adapter
        recycler.addOnScrollListener(scrollListener)

        val panel = view.findViewById<BottomPanel>(ViewIds.panel)
        panel.setMiddlePositionEnabled(true)
        // The callback can run after the view is gone. updateHeaderShadow checks for this itself,
        // and the explicit check guards the map update.
        panel.onPositionChangeAnimationEndedCallback = onPositionChangeAnimationEndedCallback@{
            updateHeaderShadow()
            if (this@TimeslotDetailsFragment.view == null) return@onPositionChangeAnimationEndedCallback
            val currentPanel = this@TimeslotDetailsFragment.requireView().findViewById<BottomPanel>(ViewIds.panel)
            updateMapPadding(currentPanel)
        }

        updateMapPadding(panel)

        // This listener runs on every layout of the root view, so the panel heights follow changes
        // in the list header and the footer.
        view.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun getListDelegationAdapter(): DelegateAdapter<BaseListAdapter> {
        return DelegateAdapter(
            descriptionAdapterDelegate(),
            doubleLabelAdapterDelegate(),
            singleLabelAdapterDelegate(),
            titleLabelAdapterDelegate(),
            onboardingAdapterDelegate(presenter::onOnboardingHelpClicked),
            progressAdapterDelegate(),
            createPriceHeaderAdapterDelegate(presenter::setShowFullTariff, presenter::showFullTariffDetails),
            createSlotRulesAdapterDelegate(presenter::onUrlClicked),
            retryAdapterDelegate(presenter::refresh)
        )
    }

    /**
     * The footer is marked selected while the list can still scroll down, or while the panel is
     * not fully expanded. Scroll events and the end of panel animations call this.
     */
    private fun updateHeaderShadow() {
        if (view == null) return
        val buttonsLayout = requireView().findViewById<LinearLayout>(ViewIds.buttons)

        val recyclerCanScrollVertically = requireView().findViewById<RecyclerView>(ViewIds.recycler).canScrollVertically(1)
        val panel = requireView().findViewById<BottomPanel>(ViewIds.panel)
        val buttonsSelected = recyclerCanScrollVertically || panel.position != BottomPanel.Position.EXPANDED
        buttonsLayout.isSelected = buttonsSelected
    }

    /**
     * The map is shifted by 64dp horizontally and by the height of the panel in its current
     * position. When the panel is expanded, it shifts only if maxHeight is at most two thirds of
     * the view. Example: a view height of 1000 gives 1000 / 3 * 2 = 666.
     */
    private fun updateMapPadding(panel: BottomPanel) {
        val view = view ?: return
        val bottomPx = fragmentDpToPxInt(64)
        if (panel.position == BottomPanel.Position.COLLAPSED) {
            mapWrapper.scrollBy(bottomPx, panel.minHeight)
        } else if (panel.position == BottomPanel.Position.MIDDLE) {
            mapWrapper.scrollBy(bottomPx, panel.middleHeight)
        } else if (panel.position == BottomPanel.Position.EXPANDED) {
            if (panel.maxHeight <= view.height / 3 * 2) {
                mapWrapper.scrollBy(bottomPx, panel.maxHeight)
            }
        }
        // After every shift, the presenter is asked to show the location again, so the map
        // recentres in the new visible area.
        presenter.showMapLocation()
    }
}
