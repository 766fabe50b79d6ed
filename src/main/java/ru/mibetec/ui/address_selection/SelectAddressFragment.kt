/*
 * Builds an address picker that pairs a search field and suggestion list inside a sliding
 * BottomPanel with a map that has a fixed centre pin. User input (typing, taps, panel moves,
 * camera moves) goes to SelectAddressPresenter, and the presenter drives the screen back through
 * the SelectAddressView callbacks. Two global layout listeners share state with showKeyboard and
 * hideKeyboard: one tracks whether the keyboard is open, the other resizes the panel and shifts
 * the map when the header height changes. Window soft-input mode is swapped in onStart and
 * restored in onStop, and onResume and onPause tell the presenter when the screen becomes visible
 * or hidden.
 */
package ru.mibetec.ui.address_selection

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.zenberel.utils.isEventInsideView
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.select_address_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.utils.AppSettingsOpener
import ru.mibetec.base.utils.GeometryUtils
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.ui.address_selection.suggestions.AddressSuggestionsAdapter
import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion

/**
 * Views are reached through synthetic accessors, so every view access must happen between
 * onViewCreated and onDestroyView.
 */
class SelectAddressFragment : BaseMoxyFragment<SelectAddressPresenter>(), SelectAddressView {

    companion object {
        private const val ARGUMENT_PARAMETERS = "parameters"

        /**
         * Packs all four inputs into one Parcelable stored in the arguments bundle, so the
         * framework restores them when it recreates the fragment.
         */
        fun newInstance(
            title: String,
            emptyQueryHint: String,
            initialSelectionMode: SelectAddressScreenFactoryContract.AddressSelectionMode,
            initialAddress: String
        ): SelectAddressFragment {
            val fragment = SelectAddressFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                ARGUMENT_PARAMETERS,
                Parameters(
                    title = title,
                    emptyQueryHint = emptyQueryHint,
                    initialSelectionMode = initialSelectionMode,
                    initialAddress = initialAddress
                )
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    @Parcelize
    data class Parameters(
        val title: String,
        val emptyQueryHint: String,
        val initialSelectionMode: SelectAddressScreenFactoryContract.AddressSelectionMode,
        val initialAddress: String
    ) : Parcelable

    override val presenter: SelectAddressPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Read on first access; requireArguments throws if there are no arguments, and !! throws if
     * they were not built by newInstance.
     */
    val parameters: Parameters by lazy {
        requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!!
    }

    /**
     * Resolved and cached on first use, so the child fragment must already be in
     * mapFragmentContainer; the cast throws if it is another type.
     */
    private val mapFragment: BaseMapWrapperFragment by lazy {
        childFragmentManager.findFragmentById(R.id.mapFragmentContainer)
            as BaseMapWrapperFragment
    }

    private var suggestionsAdapter = AddressSuggestionsAdapter { presenter.onSuggestionSelected(it) }
    /**
     * Camera target that arrived before the map was ready, kept so the header-height listener can
     * re-centre on it.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * searchFocused is the keyboard state the screen wants or last saw; keyboardTransitioning is
     * true while a requested show or hide is still in progress, so the layout listener does not
     * overwrite searchFocused with an intermediate state.
     */
    private var searchFocused = false
    private var keyboardTransitioning = false

    /**
     * Position of ACTION_DOWN in the suggestion list, used to measure drag distance.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Set while showQuery writes text, so the watcher does not report that text to the presenter
     * as user input.
     */
    private var settingSearchText = false

    /**
     * Collected so onDestroyView can remove them.
     */
    private val layoutListeners = mutableListOf<ViewTreeObserver.OnGlobalLayoutListener>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.select_address_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: with a screen height of 2000 px and a visible frame bottom of 1200, the 800 px
        // gap is over 300 px, so the keyboard counts as shown; a bottom of 1950 leaves 50 px, so
        // it counts as hidden.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            // Layout callbacks can still arrive after the view is destroyed, when synthetic view
            // accessors would fail.
            if (this.view == null) return@OnGlobalLayoutListener

            // The keyboard counts as shown when it covers more than 15% of the screen
            val rect = Rect()
            rootLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootLayout.rootView.height
            val keyboardShown = (screenHeight - rect.bottom).toDouble() > screenHeight * 0.15
            if (keyboardTransitioning) {
                // Wait until the keyboard reaches the requested state
                if (keyboardShown == searchFocused) {
                    keyboardTransitioning = false
                }
            } else {
                // The user toggled the keyboard manually - sync the current state
                searchFocused = keyboardShown
                if (searchFocused) {
                    bottomPanel.expand(true)
                }
            }
        }.also { layoutListeners += it })

        // Keeps the panel's minimum height equal to the header plus the search bar, and moves the
        // map pin and camera offsets with it. It only acts when the height changes, because
        // changing the height triggers another layout pass.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            if (this.view == null) return@OnGlobalLayoutListener

            val headerHeight = headerLayout.height + searchBarLayout.height
            if (bottomPanel.minHeight != headerHeight) {
                // Captures the centre before the offsets change; it falls back to the stored
                // target when the map is not ready yet.
                val selectedPosition = if (mapFragment.isReady()) mapFragment.getCameraPosition() else selectedLatLng
                bottomPanel.minHeight = headerHeight
                updateMapPinMargin(headerHeight)
                mapFragment.scrollBy(
                    dpToPxInt(8),
                    headerHeight
                )
                mapPinContainer.setPaddings(bottom = headerHeight)
                // Re-centres on the captured point so the same location stays under the pin after
                // the padding change.
                selectedPosition?.let { mapFragment.setCameraCenter(it.latitude, it.longitude, false) }
            }
        }.also { layoutListeners += it })

        backButton.setOnClickListener { presenter.dismiss() }
        backdrop.setOnClickListener { presenter.dismiss() }
        continueTextView.apply {
            setOnClickListener { presenter.confirmAddress() }
        }

        bottomPanel.apply {
            setMiddlePositionEnabled(false)
            // Lets the list take the drag only when the touch is on it and it is not scrolled to
            // the top; otherwise the panel moves.
            canChildScrollUpCallback = { _, event ->
                isTouchOnSuggestionsScrollable(event)
            }
            // Only the two end positions switch modes; the middle position is disabled above, and
            // any other value is ignored.
            onPositionChangeAnimationEndedCallback = { position ->
                when (position) {
                    BottomPanel.Position.COLLAPSED -> {
                        presenter.switchToMapMode()
                    }
                    BottomPanel.Position.EXPANDED -> {
                        presenter.switchToTextSearch()
                    }
                    else -> Unit
                }
            }
            onScrollPercentageChange = { slideOffset ->
                presenter.onSlideOffsetChanged(slideOffset)
            }
        }

        mapFragment.setOnCameraMovedListener {
            presenter.onMapMoving()
        }

        mapFragment.setOnCameraIdleListener { latLng ->
            presenter.onMapSettled(latLng.latitude, latLng.longitude)
        }

        // Returning false leaves the touch to the views underneath; the listener only notifies the
        // presenter.
        bottomPanelTouchArea.setOnTouchListener { _, _ ->
            presenter.markLocating()
            false
        }

        suggestionsRecyclerView.layoutManager = LinearLayoutManager(context)
        suggestionsRecyclerView.adapter = suggestionsAdapter
        // Hides the keyboard once a drag goes past 8 dp. At density 2 that is 16 px, so moving
        // from (100,100) to (105,104), about 6.4 px, keeps it open. Returning false still lets the
        // RecyclerView scroll.
        suggestionsRecyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val distance = GeometryUtils.distance(touchDownX, touchDownY, event.x, event.y)
                    if (distance > dpToPxInt(8)) {
                        hideKeyboard()
                    }
                }
            }
            false
        }

        searchInput.apply {
            addTextChangedListener(
                TextChangedWatcher {
                    if (settingSearchText.not()) {
                        presenter.onSearchTextChanged(it)
                    }
                }
            )

            // Treats the keyboard's Done action as confirming the address; returning true consumes
            // it, and other actions go to default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.confirmAddress()
                    true
                } else {
                    false
                }
            }
        }

        currentLocationButton.setOnClickListener {
            presenter.moveToCurrentLocation()
        }

        locationUnavailableButton.setOnClickListener {
            presenter.showLocationUnavailable()
        }

        mapButton.setOnClickListener {
            presenter.onMapReady()
        }

        continueTextView.apply {
            setOnClickListener {
                presenter.confirmAddress()
            }
        }

        // The text label and the button both confirm, so the same action works in either panel
        // layout.
        continueButton.apply {
            setOnClickListener {
                presenter.confirmAddress()
            }
        }
    }

    /**
     * canScrollVertically(-1) is true when the list is not at its top, so a downward drag scrolls
     * the list before it moves the panel.
     */
    private fun isTouchOnSuggestionsScrollable(event: MotionEvent): Boolean {
        return event.isEventInsideView(suggestionsRecyclerView) && suggestionsRecyclerView.canScrollVertically(-1)
    }

    /**
     * Detaches the adapter from the list and drops the collected listeners before the view is
     * released.
     */
    override fun onDestroyView() {
        suggestionsRecyclerView.adapter = null
        val windowObserver = requireActivity().window.decorView.viewTreeObserver
        layoutListeners.forEach { windowObserver.removeOnGlobalLayoutListener(it) }
        layoutListeners.clear()
        super.onDestroyView()
    }

    /**
     * Always reports the press as handled and leaves closing the screen to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.dismiss()
        return true
    }

    override fun onPause() {
        super.onPause()
        presenter.onUiHidden()
    }

    override fun onResume() {
        super.onResume()
        presenter.onUiShown()
    }

    /**
     * Holds the activity's soft-input mode from onStart until onStop; because onStop always
     * follows onStart, the !! there finds a value.
     */
    private var savedSoftInputMode: Int? = null

    override fun onStart() {
        super.onStart()
        // ADJUST_PAN pans the window instead of resizing it, which keeps the map layout fixed
        // while the keyboard is open.
        savedSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        super.onStop()
        val window: Window = requireActivity().window
        window.setSoftInputMode(savedSoftInputMode!!)
    }

    override fun showSuggestions(suggestions: List<AddressSuggestion>) {
        suggestionsAdapter.items = suggestions
    }

    override fun hideSuggestions() {
        suggestionsErrorView.visibility = View.GONE
    }

    override fun showAddress(errorText: String) {
        suggestionsErrorView.setHtmlTextOrHide(errorText)
    }

    override fun setQuery(title: String) {
        titleTextView.text = title
    }

    /**
     * Applies one alpha value to the search-side controls together.
     */
    override fun setMapBearing(addressTextParametersBearing: Float) {
        searchFieldLayout.alpha = addressTextParametersBearing
        suggestionsRecyclerView.alpha = addressTextParametersBearing
        locationUnavailableButton.alpha = addressTextParametersBearing
        continueTextView.alpha = addressTextParametersBearing
    }

    /**
     * The header is set to GONE below 0.05 so it stops taking touches when nearly invisible: 0.04
     * hides it, while 0.05 keeps it visible.
     */
    override fun setMapZoom(zoomParametersBearing: Float) {
        backdrop.alpha = zoomParametersBearing
        headerLayout.apply {
            alpha = zoomParametersBearing
            if (zoomParametersBearing < 0.05f) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    override fun setSubmitEnabled(addressTextParametersSubmitEnabled: Boolean) {
        bottomPanel.collapse(addressTextParametersSubmitEnabled)
    }

    override fun setSearchEnabled(panelParametersMiddle: Boolean) {
        bottomPanel.expand(panelParametersMiddle)
    }

    /**
     * Does nothing if the search field is already marked focused. Setting keyboardTransitioning
     * makes the layout listener wait for the keyboard to actually appear. The 100 ms delay lets
     * layout settle, and the safe call skips the request if the view is gone by then.
     */
    override fun showKeyboard() {
        if (searchFocused.not()) {
            searchFocused = true
            keyboardTransitioning = true
            Handler(Looper.getMainLooper()).postDelayed({
                searchInput?.showKeyboard()
            }, 100L)
        }
    }

    override fun showError(errorText: String) {
        inputErrorTextView.setHtmlTextOrHide(errorText)
    }

    override fun hideError() {
        inputErrorTextView.visibility = View.GONE
    }

    override fun setMapEnabled(mapParametersContinueEnabled: Boolean) {
        continueButton.isEnabled = mapParametersContinueEnabled
    }

    override fun showLoading() {
        suggestionsProgressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        suggestionsProgressBar.visibility = View.GONE
    }

    override fun showTitle(title: String) {
        continueTextView.text = title
        continueButton.text = title
    }

    /**
     * Each state swaps the pin drawable; the progress spinner shows only while LOADING.
     */
    override fun showMapPin(state: MapPinState) {
        when (state) {
            MapPinState.IDLE -> {
                mapPinImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_pin_idle))
                mapPinProgressBar.visibility = View.GONE
            }
            MapPinState.LOADING -> {
                mapPinImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_pin_loading))
                mapPinProgressBar.visibility = View.VISIBLE
            }
            MapPinState.MOVING -> {
                mapPinImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_pin_moving))
                mapPinProgressBar.visibility = View.GONE
            }
            MapPinState.ERROR -> {
                mapPinImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_pin_error))
                mapPinProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * The camera move is always requested, but the target is also kept when the map is not ready,
     * so the header-height listener can re-centre once layout runs.
     */
    override fun showMapPosition(latitude: Double, longitude: Double, zoom: Float, animated: Boolean) {
        if (mapFragment.isReady().not()) {
            selectedLatLng = LatLng(latitude, longitude)
        }
        mapFragment.moveCamera(latitude, longitude, zoom, animated)
    }

    /**
     * Denial sends the presenter back through onUiShown and a grant moves to the current location.
     * When a rationale is due, the token goes to the presenter, which can reach
     * requestLocationPermission below.
     */
    override fun openMapPicker() {
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    presenter.onUiShown()
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    presenter.moveToCurrentLocation()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    presenter.showLocationPermissionRationale(token)
                }
            })
            .check()
    }

    /**
     * With a token, the positive button resumes the pending request; without one it opens the app
     * settings. The negative button and cancelling both cancel the pending request so it does not
     * stay open.
     */
    override fun requestLocationPermission(
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String,
        token: PermissionToken?
    ) {
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext()).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(true)
                setPositiveButton(R.string.confirm_button) { _, _ ->
                    if (token != null) {
                        token.continuePermissionRequest()
                    } else {
                        AppSettingsOpener.open(requireActivity())
                    }
                }
                setNegativeButton(R.string.cancel_button) { _, _ ->
                    token?.cancelPermissionRequest()
                }
                setOnCancelListener {
                    token?.cancelPermissionRequest()
                }
            }.build()
        ).show()
    }

    /**
     * Mirrors showKeyboard: it acts only when focused and marks a transition, but hides the
     * keyboard right away.
     */
    override fun hideKeyboard() {
        if (searchFocused) {
            searchFocused = false
            keyboardTransitioning = true
            searchInput.hideKeyboard()
        }
    }

    override fun setProgressVisible(mapParametersProgressVisible: Boolean) {
        mapButton.isEnabled = mapParametersProgressVisible
    }

    /**
     * The guard flag wraps only the setText call, and the cursor moves to the end: "Main" puts the
     * selection at 4.
     */
    override fun showQuery(searchString: String) {
        settingSearchText = true
        searchInput.setText(searchString, TextView.BufferType.EDITABLE)
        searchInput.setSelection(searchString.length)
        settingSearchText = false
    }

    /**
     * Example: with a header of 300 px at density 2, the bottom margin becomes 300 + 32 = 332 px;
     * requestLayout applies the new margin.
     */
    private fun updateMapPinMargin(headerHeight: Int) {
        val layoutParams = mapButton.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = headerHeight + dpToPxInt(16)
        mapButton.requestLayout()
    }
}
