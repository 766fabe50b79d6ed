/*
 * Runs the add-point screen: on first attach it fills in the texts, checks the courier's last
 * known location and asks the repository to validate the address against it. After the user takes
 * a photo, it sends the courier location, address location, address and photo to the repository,
 * then shows either the added state or an error. Both requests share resolveAddressLocation, which
 * geocodes the address at most once per successful lookup and caches the result in
 * addressLocation. Cancel calls the coordinator's onConfirm, and a successful add calls its
 * onLoadingChanged.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.graphics.Bitmap
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.zensaro.ZensaRoRepository
import app.feature.screen.GeocoderContract
import br.delivery.R
import io.reactivex.Single
import org.joda.time.Duration
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.ADDRESS_NOT_FOUND
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.BUILDING_NUMBER_NOT_FOUND
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.COORDINATES_OUT_OF_BOUNDS
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.INVALID_REGION
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.POINT_IS_FAR_AWAY_FROM_BASE_POINT
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.POINT_NOT_IN_LOCAL_ZONE
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.POINT_NOT_IN_SAME_LOCAL_ZONE
import ru.mibetec.base.model.network.error.ApiParameterErrorCode.UNKNOWN
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.MinDurationProgressTransformer
import ru.mibetec.base.utils.ProgressOverlayTransformer
import ru.mibetec.model.add_contract_point.local.InvalidAddressException
import ru.mibetec.model.location.LastLocationSource

class AddZensaRoPresenter(
    private val addZensaRoProvider: ZensaRoRepository,
    private val geocoderProvider: GeocoderContract,
    private val locator: LastLocationSource,
    private val address: String,
    private var addressLocation: GeoLocation?,
    private val coordinator: AddressSelectionScreenFactory.AddressSelectionCallbacks,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<AddZensaRoView>() {
    /**
     * Set to true once the repository reports that the point was added.
     */
    private var pointAdded = false

    /**
     * Throws when the locator has no location; onFirstViewAttach checks for null before the first
     * read.
     */
    private val courierLocation: GeoLocation
        get() = with(locator.location!!) {
            return@with GeoLocation(latitude, longitude)
        }

    /**
     * Returns the location passed in, or geocodes the address and stores the result. After a
     * successful validation, the photo upload therefore reuses the stored location without a
     * second geocode.
     */
    private fun resolveAddressLocation(): Single<GeoLocation> {
        val actualAddressLocation = addressLocation
        if (actualAddressLocation != null) {
            return Single.just(actualAddressLocation)
        }

        // The geocoded location is kept for later calls
        return geocoderProvider.geocode(address).map {
            return@map GeoLocation(it.latitude, it.longitude).also { addressLocation = it }
        }
    }

    /**
     * Ends in the error state: hides the confirmation layout and progress bar, shows the error
     * layout with the message, and relabels the close button.
     */
    private fun showErrorState(message: String) {
        viewState.showLoading()
        viewState.hideLoading()
        viewState.hideProgress()
        viewState.showCityError(message)
        viewState.showAddressError(resources.getString(R.string.contract_add_address_close_with_error))
    }

    private fun validateAddress() {
        // The courier location is read once, before the chain starts, so the request uses the
        // position at the time of the call.
        val courierLocation = courierLocation
        resolveAddressLocation()
            .flatMapCompletable { addZensaRoProvider.validate(courierLocation, it, address) }
            .observeOn(RxSchedulers.mainScheduler)
            .compose(ProgressOverlayTransformer({ viewState.enableSave() }, { viewState.hideLoading() }))
            .subscribe({ viewState.hideKeyboard() }, {
                when (it) {
                    is InvalidAddressException -> {
                        // Each raw code is matched to an enum constant by name, ignoring case. For
                        // example, address_not_found becomes ADDRESS_NOT_FOUND, and an unmatched
                        // code becomes UNKNOWN.
                        val errorCode = it.rawCodes.map { rawCode ->
                            ApiParameterErrorCode.values().firstOrNull {
                                it.name.equals(
                                    rawCode,
                                    ignoreCase = true
                                )
                            } ?: UNKNOWN
                        }

                        // Only the first code picks the message. For example,
                        // [POINT_NOT_IN_LOCAL_ZONE, ADDRESS_NOT_FOUND] gives the too-far text, and
                        // UNKNOWN gives the generic one.
                        val message = when (errorCode.distinct().first()) {
                            INVALID_REGION,
                            ADDRESS_NOT_FOUND,
                            BUILDING_NUMBER_NOT_FOUND -> resources.getString(R.string.contract_add_address_address_not_found)
                            COORDINATES_OUT_OF_BOUNDS,
                            POINT_IS_FAR_AWAY_FROM_BASE_POINT,
                            POINT_NOT_IN_SAME_LOCAL_ZONE,
                            POINT_NOT_IN_LOCAL_ZONE -> resources.getString(R.string.contract_add_address_address_too_far)
                            else -> resources.getString(R.string.generic_unknown_error)
                        }

                        showErrorState(message)
                    }

                    else -> showErrorState(resources.getString(R.string.generic_unknown_error))
                }
            })
            .addUntilDestroy()
    }

    /**
     * Reports to the coordinator through onConfirm; the view's cancel and close buttons both lead
     * here.
     */
    fun cancel() {
        coordinator.onConfirm()
    }

    /**
     * The view opens the camera, and the photo comes back through onPhotoTaken.
     */
    fun requestPhoto() {
        viewState.showConfirmation()
    }

    fun onPhotoTaken(photo: Bitmap) {
        // Hides the confirmation and error layouts before the upload starts.
        viewState.showLoading()
        viewState.clearInput()

        val courierLocation = courierLocation

        resolveAddressLocation()
            .flatMap { addZensaRoProvider.addZensaRo(courierLocation, it, address, photo) }
            .observeOn(RxSchedulers.mainScheduler)
            .compose(
                MinDurationProgressTransformer({ viewState.enableSave() }, { viewState.hideLoading() }, Duration.ZERO)
            )
            .subscribe({
                pointAdded = true

                // Both branches show the added title and the point-added layout. A too-early
                // check-in removes the image and shows a warning hint; otherwise the image is
                // shown and the hint is given null.
                if (it.isTooEarlyCheckin) {
                    viewState.closeScreen()
                    viewState.showNameError(resources.getString(R.string.contract_add_address_point_added))
                    viewState.showAddressHint(resources.getString(R.string.contract_add_address_point_added_too_early))
                    viewState.showEmptyState()
                } else {
                    viewState.disableSave()
                    viewState.showNameError(resources.getString(R.string.contract_add_address_point_added))
                    viewState.showAddressHint(null)
                    viewState.showEmptyState()
                }

                // The coordinator receives the too-early flag only after the view has been
                // updated.
                coordinator.onLoadingChanged(it.isTooEarlyCheckin)
            }, {
                // Upload errors are not mapped by code and always show the generic message.
                showErrorState(resources.getString(R.string.generic_unknown_error))
            })
            .addUntilDestroy()
    }

    /**
     * Moxy calls this only on the first view attach.
     */
    override fun onFirstViewAttach() {
        // The confirmation title gets the address inserted under the key address.
        viewState.showPhoneError(
            resources.getStringNamed(
                R.string.contract_add_address_confirmation_title,
                mapOf("address" to address)
            )
        )
        viewState.showNoteError(resources.getString(R.string.contract_add_address_confirmation_message))
        viewState.showTitle(resources.getString(R.string.contract_add_address_confirm_button))
        viewState.showZipError(resources.getString(R.string.contract_add_address_cancel_button))
        // Hides the confirmation, error and point-added layouts and the progress bar; a successful
        // validation later shows the confirmation layout.
        viewState.showLoading()
        viewState.clearInput()
        viewState.hideLoading()
        viewState.showSaveButton()

        // Without a last known location the courierLocation getter would throw, so the error is
        // shown and validation is skipped.
        if (locator.location == null) {
            showErrorState(resources.getString(R.string.contract_add_address_cannot_determine_courier_location))
            return
        }

        validateAddress()
    }
}
