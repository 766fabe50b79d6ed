/*
 * Runs an address picker with two modes: a typed query that yields debounced suggestions, and a
 * map pin whose resting point is reverse-geocoded into an address. Typing flows through
 * onSearchTextChanged, scheduleSearch and loadSuggestions; map movement flows through onMapMoving
 * and onMapSettled into reverseGeocode, while moveMapToAddress geocodes text to move the map.
 * currentAddress and selectedLocation hold the result that confirmAddress hands to the listener.
 * pendingRequests and pinState decide control visibility in updateControls, and onFirstViewAttach
 * sets the first map position and starts the first lookup.
 */
package ru.mibetec.ui.address_selection

import app.feature.screen.GeocoderContract
import app.core.di.RegionProvider
import app.address.suggest.AddressSuggestionSource
import app.address.model.AddressSuggestion
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import com.karumi.dexter.PermissionToken
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode.MAP
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode.TEXT_SEARCH
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.MinDurationProgressTransformer
import ru.mibetec.model.location.LastLocationSource
import ru.mibetec.ui.address_selection.suggestion.model.AddressSuggestion as UiAddressSuggestion

class SelectAddressPresenter(
    private val resources: TranslationResolver,
    private val suggestionsProvider: AddressSuggestionSource,
    private val geocoderProvider: GeocoderContract,
    private val regionProvider: RegionProvider,
    private val locator: LastLocationSource,
    private val title: String,
    private val emptyQueryHint: String,
    initialSelectionMode: AddressSelectionMode,
    initialAddress: String,
    private val coordinator: SelectAddressScreenFactoryContract.AddressSelectionListener
) : BaseMoxyPresenter<SelectAddressView>() {
    /**
     * Cleared on every text change and set again by a geocoding result or a chosen suggestion; it
     * may still be null when the address is confirmed.
     */
    private var selectedLocation: GeoLocation? = null
    /**
     * Set true only by a successful reverse geocode and reset by typing; while false,
     * onSlideOffsetChanged may forward-geocode the text.
     */
    private var addressResolved: Boolean = false
    /**
     * Holds either the debounce timer or the running suggestion request, never both, so one
     * dispose cancels whichever is active.
     */
    private var searchDisposable: Disposable? = null
    /**
     * While true, the next map settle in MAP mode triggers a reverse geocode; cleared when a
     * geocode finishes or fails, or on switching to text search.
     */
    private var isLocating: Boolean = false
    /**
     * Incremented when a geocoding call subscribes and decremented in its success or error
     * handler.
     */
    private var pendingRequests: Int = 0
    /**
     * Cached so setProgressVisible is called only when the value actually changes.
     */
    private var spinnerVisible: Boolean = false
    private var actionVisible: Boolean = false
    /**
     * Holds geocoding subscriptions only; suggestion requests live in searchDisposable.
     */
    private val disposables = CompositeDisposable()

    private var selectionMode = initialSelectionMode
    private var currentAddress: String = initialAddress
    private var suggestions: List<AddressSuggestion> = emptyList()
    /**
     * A geocode result resets the pin to IDLE only when this is true, so a result that arrives
     * mid-drag leaves the MOVING pin in place.
     */
    private var mapSettled: Boolean = true
    private var pinState: MapPinState = MapPinState.IDLE

    /**
     * A blank address is ignored; the location is passed as is, including null.
     */
    fun confirmAddress() {
        if (currentAddress.isNotBlank()) {
            coordinator.onAddressSelected(currentAddress, selectedLocation)
        }
    }

    fun dismiss() {
        coordinator.onCancel()
    }

    /**
     * Acts only when leaving TEXT_SEARCH, and clears the suggestion list, error and loading
     * indicator.
     */
    fun switchToMapMode() {
        if (selectionMode == TEXT_SEARCH) {
            selectionMode = MAP
            viewState.showSuggestions(emptyList())
            viewState.hideError()
            viewState.hideLoading()
        }
    }

    /**
     * Turns locating off so a later map settle does not overwrite the text with a reverse-geocoded
     * address.
     */
    fun switchToTextSearch() {
        if (selectionMode == MAP) {
            selectionMode = TEXT_SEARCH
            isLocating = false
            viewState.showKeyboard()
            if (isQueryTooShort(currentAddress)) {
                showEmptyQueryHint()
                return
            }
            disposeSearch()
            // Called directly, skipping the debounce, because the text is already complete.
            loadSuggestions()
        }
    }

    /**
     * Reverse-geocodes only when locating in MAP mode; otherwise a settle just returns the pin to
     * IDLE, and locating in text mode does neither.
     */
    fun onMapSettled(latitude: Double, longitude: Double) {
        mapSettled = true
        if (isLocating) {
            if (selectionMode == MAP) {
                reverseGeocode(latitude, longitude)
            }
        } else {
            setPinState(MapPinState.IDLE)
        }
        updateControls()
    }

    fun onMapMoving() {
        mapSettled = false
        setPinState(MapPinState.MOVING)
        // Cleared subscriptions never reach their handlers, which would decrement the count, so it
        // is reset to 0 by hand. clear() cancels every geocoding call, not only the one for
        // locating.
        if (isLocating && pendingRequests > 0) {
            disposables.clear()
            updatePendingRequests(0)
        }
        updateControls()
    }

    fun clearSearchQuery() {
        viewState.showQuery("")
        // Passing "" runs the too-short path, which cancels the search and shows the hint.
        onSearchTextChanged("")
        if (selectionMode == MAP) {
            viewState.setSearchEnabled(true)
        }
    }

    /**
     * Does nothing without a last known location. Otherwise the animated move ends in
     * onMapSettled, which reverse-geocodes the new centre.
     */
    fun moveToCurrentLocation() {
        locator.getLocation()?.let { current ->
            isLocating = true
            viewState.showMapPosition(
                lat = current.latitude,
                lon = current.longitude,
                zoom = HOME_ADDRESS_ZOOM,
                animated = true
            )
        }
    }

    fun showLocationPermissionRationale(token: PermissionToken?) {
        viewState.requestLocationPermission(
            title = resources.getString(R.string.permission_rationale_title),
            message = resources.getString(R.string.permission_rationale_description),
            positiveBtn = resources.getString(R.string.select_address_dialog_settings_button),
            negativeBtn = resources.getString(R.string.common_cancel),
            token = token
        )
    }

    fun showLocationUnavailable() {
        viewState.setSubmitEnabled(true)
    }

    /**
     * Arms the next map settle to reverse-geocode the centre.
     */
    fun markLocating() {
        isLocating = true
    }

    fun onMapReady() {
        viewState.openMapPicker()
    }

    fun onSearchFocused() {
        viewState.showKeyboard()
    }

    fun onUiShown() : Unit = Unit

    fun onUiHidden() : Unit = Unit

    fun onSlideOffsetChanged(factor: Float) {
        // Example: 0.3 gives zoom 0.7 and bearing 0.3. Offset 0 matches the MAP setup in
        // onFirstViewAttach (1, 0), and 1 matches TEXT_SEARCH (0, 1).
        val clamped = factor.coerceIn(0f, 1f)
        viewState.setMapZoom(1f - clamped)
        viewState.setMapBearing(clamped)
        if (clamped < 0.99f) {
            viewState.hideKeyboard()
        }
        // Below 0.9, with no geocoding in flight and text not taken from the map, the typed
        // address is geocoded to move the map there.
        if (clamped < 0.9f &&
            pendingRequests == 0 &&
            !addressResolved &&
            currentAddress.isNotBlank()
        ) {
            moveMapToAddress(currentAddress)
        }
    }

    fun onSearchTextChanged(query: String) {
        // Any edit drops the previous coordinates and resolved flag, because they described the
        // old text.
        currentAddress = query
        selectedLocation = null
        addressResolved = false
        if (isQueryTooShort(query)) {
            showEmptyQueryHint()
            return
        }
        scheduleSearch()
    }

    fun onSuggestionSelected(item: UiAddressSuggestion) {
        // Maps the UI row back to the raw suggestion by index, which relies on suggestions not
        // having been replaced since the rows were built.
        val selected = suggestions[item.index]
        currentAddress = selected.fullAddress
        addressResolved = false
        viewState.showQuery(currentAddress)
        onSearchTextChanged(currentAddress)
        // Taken after the search restarts, which clears the location of a typed text.
        selectedLocation = selected.point
    }

    /**
     * Example: "ab" (length 2) is too short, while "abc" reaches the search.
     */
    private fun isQueryTooShort(query: String) = query.length < MIN_QUERY_LENGTH

    private fun showEmptyQueryHint() {
        // Cancels any pending timer or request so late results cannot replace the hint.
        disposeSearch()
        viewState.showSuggestions(emptyList())
        viewState.hideLoading()
        viewState.showError(emptyQueryHint)
    }

    // Debounces suggestion requests while the query is being typed.
    private fun scheduleSearch() {
        // Each call disposes the previous timer. With keys at 0, 100 and 250 ms, only one request
        // starts, at 550 ms.
        disposeSearch()
        searchDisposable = Completable.timer(DIRECT_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { loadSuggestions() }
    }

    private fun loadSuggestions() {
        searchDisposable = suggestionsProvider
            .searchAddresses(currentAddress)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe {
                // Runs on subscribe, which clears stale rows before new results arrive.
                viewState.showSuggestions(emptyList())
                viewState.showLoading()
                viewState.hideError()
            }
            .doFinally { viewState.hideLoading() }
            .subscribe(
                { result ->
                    suggestions = result
                    // An empty result and a failed request show the same no-results message; on
                    // failure, suggestions keeps its previous list.
                    if (result.isEmpty()) {
                        viewState.showError(resources.getString(R.string.select_address_dialog_no_results))
                    } else {
                        viewState.showSuggestions(
                            result.mapIndexed { i, item ->
                                UiAddressSuggestion(
                                    index = i,
                                    title = item.streetLevelAddress ?: item.fullAddress,
                                    subtitle = item.cityLevelAddress
                                )
                            }
                        )
                    }
                },
                {
                    viewState.showError(resources.getString(R.string.select_address_dialog_no_results))
                }
            )
    }

    private fun disposeSearch() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /**
     * Turns the given coordinates into an address that becomes both currentAddress and
     * selectedLocation. The show callback switches the pin to LOADING, and the hide callback is
     * empty.
     */
    private fun reverseGeocode(latitude: Double, longitude: Double) {
        val disposable = geocoderProvider
            .reverseGeocode(latitude, longitude)
            .subscribeOn(RxSchedulers.networkScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { updatePendingRequests(pendingRequests + 1) }
            .compose(
                MinDurationProgressTransformer(
                    showProgress = { setPinState(MapPinState.LOADING) },
                    hideProgress = {}
                )
            )
            .subscribe(
                { result ->
                    addressResolved = true
                    currentAddress = result.address
                    selectedLocation = GeoLocation(latitude, longitude)
                    viewState.showQuery(result.address)
                    viewState.hideSuggestions()
                    if (mapSettled) setPinState(MapPinState.IDLE)
                    isLocating = false
                    updatePendingRequests(pendingRequests - 1)
                },
                { error -> onGeocodingError(error) }
            )
        disposables.add(disposable)
    }

    /**
     * Forward-geocodes text and moves the map to the result; the coordinates are stored only if
     * the query still equals currentAddress.
     */
    private fun moveMapToAddress(query: String) {
        val disposable = geocoderProvider
            .geocode(query)
            .subscribeOn(RxSchedulers.networkScheduler)
            .doOnSubscribe { updatePendingRequests(pendingRequests + 1) }
            .observeOn(RxSchedulers.mainScheduler)
            .compose(
                MinDurationProgressTransformer(
                    showProgress = { setPinState(MapPinState.LOADING) },
                    hideProgress = {}
                )
            )
            .subscribe(
                { result ->
                    if (query == currentAddress) {
                        selectedLocation = GeoLocation(result.latitude, result.longitude)
                    }
                    viewState.showMapPosition(
                        lat = result.latitude,
                        lon = result.longitude,
                        zoom = HOME_ADDRESS_ZOOM,
                        animated = true
                    )
                    viewState.hideSuggestions()
                    if (mapSettled) setPinState(MapPinState.IDLE)
                    isLocating = false
                    updatePendingRequests(pendingRequests - 1)
                },
                { error -> onGeocodingError(error) }
            )
        disposables.add(disposable)
    }

    /**
     * Always leaves the pin in ERROR and stops locating. In MAP mode it also shows a message in
     * the address field: the no-match code chooses its own text, and any other failure, including
     * a non-API error, shows no-results.
     */
    private fun onGeocodingError(error: Throwable) {
        if (selectionMode == MAP) {
            val codes = (error as? ApiException)?.error?.codes.orEmpty()
            val messageId = if (codes.contains(ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS)) {
                R.string.select_address_dialog_geocoding_error_no_match
            } else {
                R.string.select_address_dialog_geocoding_error_no_results
            }
            viewState.showAddress(resources.getString(messageId))
        }
        setPinState(MapPinState.ERROR)
        isLocating = false
        updatePendingRequests(pendingRequests - 1)
    }

    /**
     * Every change to the count refreshes the controls.
     */
    private fun updatePendingRequests(count: Int) {
        pendingRequests = count
        updateControls()
    }

    /**
     * Caches the pin so the view is told only about real changes.
     */
    private fun setPinState(state: MapPinState) {
        if (pinState != state) {
            pinState = state
            viewState.showMapPin(state)
        }
    }

    private fun setActionVisible(visible: Boolean) {
        if (actionVisible != visible) {
            actionVisible = visible
            viewState.setMapEnabled(visible)
        }
    }

    private fun setSpinnerVisible(visible: Boolean) {
        if (spinnerVisible != visible) {
            spinnerVisible = visible
            viewState.setProgressVisible(visible)
        }
    }

    /**
     * A moving pin hides both controls. Otherwise they show only when no geocoding is in flight;
     * for example, with two calls pending they stay hidden until both finish.
     */
    private fun updateControls() {
        if (pinState == MapPinState.MOVING) {
            setSpinnerVisible(false)
            setActionVisible(false)
            return
        }
        if (pendingRequests == 0) {
            setSpinnerVisible(true)
            setActionVisible(true)
        } else {
            setSpinnerVisible(false)
            setActionVisible(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the suggestion search is disposed here.
        disposeSearch()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setQuery(title)
        viewState.showTitle(resources.getString(R.string.select_address_dialog_title))
        // Without a last known location, the map starts on the region centre at zoom 14 instead of
        // the device position at 16.
        val current = locator.getLocation()
        if (current != null) {
            viewState.showMapPosition(
                lat = current.latitude,
                lon = current.longitude,
                zoom = MY_LOCATION_ZOOM,
                animated = false
            )
        } else {
            viewState.showMapPosition(
                lat = regionProvider.getCurrentRegion().lat,
                lon = regionProvider.getCurrentRegion().lon,
                zoom = REGION_ZOOM,
                animated = false
            )
        }
        viewState.showMapPin(MapPinState.IDLE)
        viewState.showQuery(currentAddress)

        when (selectionMode) {
            MAP -> {
                viewState.setSubmitEnabled(false)
                viewState.setMapZoom(1f)
                viewState.setMapBearing(0f)
                // A given address is forward-geocoded. Otherwise the starting map centre is
                // reverse-geocoded to fill the text.
                if (currentAddress.isNotBlank()) {
                    moveMapToAddress(currentAddress)
                } else {
                    reverseGeocode(
                        latitude = current?.latitude ?: regionProvider.getCurrentRegion().lat,
                        longitude = current?.longitude ?: regionProvider.getCurrentRegion().lon
                    )
                }
            }
            TEXT_SEARCH -> {
                viewState.setSearchEnabled(false)
                viewState.setMapZoom(0f)
                viewState.setMapBearing(1f)
                if (isQueryTooShort(currentAddress)) {
                    showEmptyQueryHint()
                } else {
                    // The initial suggestions load right away, with no debounce, and the map is
                    // moved to the same address.
                    loadSuggestions()
                    moveMapToAddress(currentAddress)
                }
            }
            else -> Unit
        }
    }

    /**
     * Map zoom levels: 14 for a region, 16 for the device position and 17 for a specific address.
     */
    private companion object {
        const val MIN_QUERY_LENGTH = 3
        const val DIRECT_DEBOUNCE_MS = 300L
        const val REGION_ZOOM = 14f
        const val MY_LOCATION_ZOOM = 16f
        const val HOME_ADDRESS_ZOOM = 17f
    }
}
