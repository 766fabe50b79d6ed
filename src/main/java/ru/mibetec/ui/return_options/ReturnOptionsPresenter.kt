/*
 * Runs the return-options screen for a failed delivery. checkinIssue.allowedFields decides whether
 * the address-and-time section and the amount section appear, and which values go into the submit.
 * The chosen address, interval and amount live in presenter fields. Picker screens opened through
 * router report back through onAddressChanged and onTimeChanged, and onAmountChanged comes from
 * the view; each one updates its field and clears that section's error. onSubmitClicked hands the
 * values to the repository's melneRen call. Success finishes the router chain, and failure becomes
 * either a titled submit error or error texts on individual sections.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.melneren.MelneRenRepository
import com.github.terrakok.cicerone.Router
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.Date
import org.joda.time.DateTime
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.ProgressOverlayTransformer
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError
import ru.mibetec.model.fail_delivery.local.MelneRenException
import ru.mibetec.model.fail_delivery.local.ReturnAddress
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField
import br.delivery.R.string as StringIds

internal class ReturnOptionsPresenter(
    private val orderId: String,
    private val addressId: String,
    private val checkinIssue: CheckinIssue,
    private val location: Location?,
    private val failedDeliveryProvider: MelneRenRepository,
    private val dateFormatter: DateFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val router: Router,
    private val selectAddressScreenFactory: SelectAddressScreenFactoryContract,
    private val dateTimeIntervalPickerScreenFactory: DateRangeScreenFactory,
    private val resources: TranslationResolver,
) : BaseMoxyPresenter<ReturnOptionsView>() {

    /**
     * Address text from the select-address screen. It stays null until one is chosen and is shown
     * as an empty string.
     */
    private var address: String? = null

    /**
     * Start of the return interval, set only by onTimeChanged. It stays null until the picker
     * reports back and goes unchanged into ReturnAddress.
     */
    private var startDateTime: DateTime? = null

    private var endDateTime: DateTime? = null

    /**
     * Amount entered by the user, sent only when the amount section is allowed. A null amount
     * shows as empty text.
     */
    private var amount: BigDecimal? = null

    private fun showAddress() {
        viewState.setAddressText(address ?: "")
    }

    private fun showAmount() {
        viewState.setAmountText(amount?.let { currencyFormatUtils.format(it) } ?: "")
    }

    /**
     * Either end may still be null here, and the formatter receives both unchanged.
     */
    private fun showInterval() {
        val intervalString = dateFormatter.formatInterval(DateFormatter.IntervalFormat.FULL, startDateTime, endDateTime)
        viewState.setIntervalText(intervalString)
    }

    /**
     * The result callbacks come after observeOn, so completion, failure and doFinally for a
     * terminal event run on RxSchedulers.mainScheduler. doOnSubscribe locks input and doFinally
     * unlocks it after success, failure or disposal alike. The transformer's first lambda swaps
     * the submit button for a progress indicator, and the second swaps them back.
     */
    private fun submitDeliveryReturn(returnIssue: CheckinIssue, returnAddress: ReturnAddress?, amountToTake: BigDecimal?) {
        failedDeliveryProvider.melneRen(orderId, addressId, returnIssue, location, returnAddress, amountToTake)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { onSubmitStarted(it) }
            .doFinally { onSubmitFinished() }
            .compose(ProgressOverlayTransformer(
                { viewState.hideSubmitButton(); viewState.showSubmitProgress() },
                { viewState.showSubmitButton(); viewState.hideSubmitProgress() }))
            .subscribe(
                { onSubmitCompleted() },
                { onSubmitFailed(it) }
            )
            .addUntilDestroy()
    }

    private fun onSubmitStarted(d: Disposable) {
        viewState.lockInput()
    }

    private fun onSubmitFinished() {
        viewState.unlockInput()
    }

    /**
     * finishChain closes the whole chain of screens, while onBackClicked uses exit instead.
     */
    private fun onSubmitCompleted() {
        router.finishChain()
    }

    /**
     * Unavailable, Rejected and Expired each show one submit error, with a shared title and a
     * message for that case. InvalidFields instead sets error texts only on the sections whose
     * fields came back, and other sections keep their current errors. Any other MelneRenError
     * value leads to no view call.
     */
    private fun onSubmitFailed(error: Throwable) {
        // Any throwable that is not a MelneRenException is treated as Unavailable and gets the
        // generic unknown message.
        val failedDeliveryError = (error as? MelneRenException)?.error ?: MelneRenError.Unavailable
        val errorTitle = resources.getString(StringIds.fail_delivery_submit_error_title)

        if (failedDeliveryError == MelneRenError.Unavailable) {
            viewState.showSubmitError(
                failedDeliveryError,
                errorTitle,
                resources.getString(StringIds.error_short_unknown)
            )
        } else if (failedDeliveryError == MelneRenError.Rejected) {
            viewState.showSubmitError(
                failedDeliveryError,
                errorTitle,
                resources.getString(StringIds.fail_delivery_submit_error_rejected)
            )
        } else if (failedDeliveryError == MelneRenError.Expired) {
            viewState.showSubmitError(
                failedDeliveryError,
                errorTitle,
                resources.getString(StringIds.fail_delivery_submit_error_expired)
            )
        } else if (failedDeliveryError is MelneRenError.InvalidFields) {
            // A code without a text maps to null, which formatErrors counts as unknown. For
            // example, [REQUIRED, ADDRESS_NOT_FOUND] becomes the required text and the
            // enter-correct-address text, joined by a comma.
            failedDeliveryError.invalidFields[ReturnAddressAllowedField.RETURN_ADDRESS]
                ?.takeIf { it.isNotEmpty() }
                ?.let { errors ->
                    viewState.setAddressError(formatErrors(errors) { code ->
                        when (code) {
                            ApiParameterErrorCode.REQUIRED -> resources.getString(StringIds.error_required)
                            ApiParameterErrorCode.INVALID_REGION,
                            ApiParameterErrorCode.ADDRESS_NOT_FOUND,
                            ApiParameterErrorCode.BUILDING_NUMBER_NOT_FOUND ->
                                resources.getString(StringIds.error_enter_correct_address)
                            ApiParameterErrorCode.COORDINATES_OUT_OF_BOUNDS,
                            ApiParameterErrorCode.POINT_NOT_IN_LOCAL_ZONE,
                            ApiParameterErrorCode.POINT_NOT_IN_SAME_LOCAL_ZONE,
                            ApiParameterErrorCode.POINT_IS_FAR_AWAY_FROM_BASE_POINT ->
                                resources.getString(StringIds.error_choose_address_on_map)
                            else -> null
                        }
                    })
                }
            // Start and finish errors share the time field. A missing key is dropped, the two
            // lists are concatenated, and if both are absent or empty setTimeError isn't called.
            // Example: start [REQUIRED] and finish [CANNOT_BE_PAST] give one text holding both
            // messages, in that order.
            listOf(
                failedDeliveryError.invalidFields[ReturnAddressAllowedField.RETURN_START_DATETIME],
                failedDeliveryError.invalidFields[ReturnAddressAllowedField.RETURN_FINISH_DATETIME]
            ).filterNotNull().flatten().takeIf { it.isNotEmpty() }?.let { errors ->
                viewState.setTimeError(formatErrors(errors) { code ->
                    when (code) {
                        ApiParameterErrorCode.REQUIRED -> resources.getString(StringIds.error_required)
                        ApiParameterErrorCode.CANNOT_BE_PAST -> resources.getString(StringIds.error_return_not_in_past)
                        ApiParameterErrorCode.EARLIER_THAN_PREVIOUS_POINT -> resources.getString(StringIds.error_fix_return_start_date)
                        ApiParameterErrorCode.GEO_ROUTE_MIN_DATE -> resources.getString(StringIds.error_return_at_least_for_time_to_reach)
                        else -> null
                    }
                })
            }
            failedDeliveryError.invalidFields[ReturnAddressAllowedField.COLLECTION_AMOUNT]
                ?.takeIf { it.isNotEmpty() }
                ?.let { errors ->
                    viewState.setAmountError(formatErrors(errors) { code ->
                        when (code) {
                            ApiParameterErrorCode.REQUIRED -> resources.getString(StringIds.error_required)
                            ApiParameterErrorCode.MAX_VALUE -> resources.getString(StringIds.error_incorrect_amount_max)
                            ApiParameterErrorCode.MIN_VALUE -> resources.getString(StringIds.error_incorrect_amount_min)
                            else -> null
                        }
                    })
                }
        }
    }

    // Joins the known error texts; falls back to a generic text when none of the codes is known.
    private fun formatErrors(
        errors: List<ApiParameterErrorCode>,
        transform: (ApiParameterErrorCode) -> CharSequence?
    ): CharSequence {
        // This flag is set when a code maps to null or blank text. The generic text is added only
        // when no known text was collected, so [REQUIRED, unknown] yields just the required text
        // and [unknown] yields the generic text. An empty list yields an empty string, and the
        // callers avoid this by filtering out empty lists first.
        var hasUnknownErrors = false
        return mutableListOf<CharSequence>().apply {
            for (errorCode in errors) {
                transform(errorCode)?.takeIf { !it.isBlank() }?.let { add(it) } ?: run { hasUnknownErrors = true }
            }
            if (hasUnknownErrors && isEmpty()) {
                add(resources.getString(StringIds.error_short_unknown))
            }
        }.joinToString(", ")
    }

    /**
     * Returns true if any one of the three fields is allowed. The whole section is then shown, and
     * ReturnAddress carries all three values, including those whose field isn't allowed.
     */
    private fun hasAddressOrTimeFields(): Boolean {
        return checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_ADDRESS) ||
                checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_START_DATETIME) ||
                checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_FINISH_DATETIME)
    }

    private fun hasAmountField(): Boolean {
        return checkinIssue.allowedFields.contains(ReturnAddressAllowedField.COLLECTION_AMOUNT)
    }

    /**
     * Each shown section is filled from the current fields and has its error cleared with null. A
     * hidden section is left unfilled. The time hint is set inside the amount branch, so it is set
     * only when COLLECTION_AMOUNT is allowed.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setTitle(resources.getString(StringIds.fail_delivery_screen_title))

        if (hasAddressOrTimeFields()) {
            viewState.showAddressAndTimeSection()
            viewState.setDeliveryHint(resources.getString(StringIds.fail_delivery_return_delivery_hint))
            viewState.setAddressHint(resources.getString(StringIds.fail_delivery_return_address_hint))
            viewState.setSubtitle(resources.getString(StringIds.fail_delivery_return_details))

            showAddress()
            viewState.setAddressError(null)

            showInterval()
            viewState.setTimeError(null)

        } else {
            viewState.hideAddressAndTimeSection()
        }

        if (hasAmountField()) {
            viewState.showTakingSection()
            viewState.setAmountHint(resources.getString(StringIds.fail_delivery_return_amount_hint))
            viewState.setTimeHint(resources.getString(StringIds.fail_delivery_return_time_hint))

            viewState.setAmountFormatter(currencyFormatUtils)
            showAmount()
            viewState.setAmountError(null)
        } else {
            viewState.hideTakingSection()
        }

        viewState.setToolbarTitle(resources.getString(StringIds.fail_delivery_screen_title))
    }

    fun onBackClicked() {
        router.exit()
    }

    fun onChangeAddressClicked() {
        val title = resources.getString(StringIds.order_details_change_address_title)
        val hint = resources.getString(StringIds.order_details_change_address_hint)
        // The current address, or an empty string, seeds the search. The lambda's address
        // parameter shadows the field.
        val screen = selectAddressScreenFactory.createWithCallback(title, hint, SelectAddressScreenFactoryContract.AddressSelectionMode.TEXT_SEARCH, address ?: "") {
            address, geoLocation -> onAddressChanged(address, geoLocation)
        }
        router.navigateTo(screen)
    }

    /**
     * Clearing the error here means a server address error stays visible only until a new address
     * is picked.
     */
    fun onAddressChanged(address: String, geoLocation: GeoLocation?) {
        this.address = address
        showAddress()
        viewState.setAddressError(null)
    }

    fun onChangeTimeClicked() {
        // The picker opens on the current interval, or with nulls when none has been chosen yet.
        val screen = dateTimeIntervalPickerScreenFactory.createDateRangeScreen(startDateTime?.toDate(), endDateTime?.toDate()) { dateTimeStart, dateTimeEnd ->
            onTimeChanged(dateTimeStart, dateTimeEnd)
        }
        router.navigateTo(screen)
    }

    /**
     * Joda's DateTime treats a null argument as the current time, so a result without a start
     * gives a start of now. Both fields are replaced together, and the time error is cleared.
     */
    fun onTimeChanged(dateTimeStart: Date?, end: Date) {
        startDateTime = DateTime(dateTimeStart)
        endDateTime = DateTime(end)
        showInterval()
        viewState.setTimeError(null)
    }

    /**
     * This stores the value and clears the error. Unlike the address and the interval, the amount
     * text isn't pushed back to the view.
     */
    fun onAmountChanged(amount: BigDecimal) {
        this.amount = amount
        viewState.setAmountError(null)
    }

    /**
     * No check happens before sending: null values go out as they are, and problems come back
     * through onSubmitFailed as InvalidFields. Values for sections that checkinIssue doesn't allow
     * are replaced with null.
     */
    fun onSubmitClicked() {
        val returnAddress =
            if (hasAddressOrTimeFields()) ReturnAddress(address, startDateTime, endDateTime) else null
        val returnAmount = if (hasAmountField()) amount else null
        submitDeliveryReturn(checkinIssue, returnAddress, returnAmount)
    }

    /**
     * Rejected and Expired end the flow with finishChain. Unavailable and InvalidFields leave the
     * screen open.
     */
    fun onDeliveryErrorReceived(error: MelneRenError) {
        if (error == MelneRenError.Rejected || error == MelneRenError.Expired) {
            router.finishChain()
        }
    }

}
