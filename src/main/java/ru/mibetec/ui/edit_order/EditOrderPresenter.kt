/*
 * Drives the order editing screen: it loads the order by id, builds an editable draft from it, and
 * renders one list row per address draft, plus a footer and an optional add item. Each user edit
 * (address name, time, phone, removal, reset) changes the shared draft, restarts a background
 * validation and usually rebuilds the list. The submit button is enabled only while the draft has
 * changes. The last validation is kept in validationResult and turned into per-address error
 * strings, and isValidating marks rows as outdated until a fresh result arrives. validateDraft
 * compares the validated payment amounts with the order's current ones, then either submits at
 * once or shows the changed amounts.
 */
package ru.mibetec.ui.edit_order

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.orders.state.OrdersRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.Date
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.base.utils.isEqualWithinEpsilon
import ru.mibetec.model.edit_order.EditOrderRepository
import ru.mibetec.model.edit_order.local.EditAddressDraft
import ru.mibetec.model.edit_order.local.EditAddressValidation
import ru.mibetec.model.edit_order.local.EditOrderDraft
import ru.mibetec.model.edit_order.local.EditOrderValidation
import ru.mibetec.model.order.local.Order
import ru.mibetec.ui.edit_order.address_items.AddAddressItem
import ru.mibetec.ui.edit_order.address_items.AddressFooterItem
import ru.mibetec.ui.edit_order.address_items.AddressViewItem
import br.delivery.R.string as EditOrderResIds

class EditOrderPresenter(
    private val orderProvider: OrdersRepository,
    private val editOrderProvider: EditOrderRepository,
    private val orderId: String,
    private val phoneFormatUtils: PhoneFormatBase,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter,
    private val router: Router,
    private val selectAddressScreenFactory: SelectAddressScreenFactoryContract,
    private val dateTimeIntervalPickerScreenFactory: DateRangeScreenFactory,
    private val resources: TranslationResolver,
) : BaseMoxyPresenter<EditOrderView>() {

    /**
     * Resolved once at construction. The !! throws if the repository has no order for orderId, so
     * the presenter cannot be built for an unknown id.
     */
    private val order: Order = orderProvider.findOrder(orderId)!!

    /**
     * Single mutable draft shared by every handler: edits write into it, and both validation paths
     * and submitDraft read it.
     */
    private val draft: EditOrderDraft =
        editOrderProvider.createDraft(order)

    /**
     * Handle of the latest background validation from startValidation. It is kept so that a newer
     * edit can dispose the pending request before starting another.
     */
    private var validationSubscription: Disposable? = null
    /**
     * Last result from either onValidationResult or onValidationUpdated. It is null until the
     * first result arrives, and while null the rows show no errors.
     */
    private var validationResult: EditOrderValidation? = null

    /**
     * Set to true by startValidation and cleared only when a validation result arrives. Every row
     * receives it as isValidationOutdated.
     */
    private var isValidating: Boolean = false

    /**
     * Runs through doOnSubscribe in submitOrder, so progress appears as soon as the save request
     * is subscribed.
     */
    private fun showSaving(disposable: Disposable) {
        viewState.showSubmitProgress()
    }

    /**
     * Runs through doFinally, so progress is hidden after success, error or disposal alike.
     */
    private fun hideSaving() {
        viewState.hideSubmitProgress()
    }

    /**
     * A failure that is not an ApiException, or whose error or codes is null, is reported as the
     * single UNKNOWN_ERROR code.
     */
    private fun onSaveError(e: Throwable) {
        Logger.error("Failed to save order draft", e)
        val errors = (e as? ApiException)?.error?.codes ?: setOf(ApiErrorCode.UNKNOWN_ERROR)
        viewState.showApiErrors(errors)
    }

    /**
     * Validation reuses the same submit progress indicator as saving.
     */
    private fun showValidating(disposable: Disposable) {
        viewState.showSubmitProgress()
    }

    private fun hideValidating() {
        viewState.hideSubmitProgress()
    }

    /**
     * Handles the result of an explicit validateDraft call. It stores the result and redraws the
     * rows first, then decides whether to submit.
     */
    private fun onValidationResult(validation: EditOrderValidation) {
        validationResult = validation
        isValidating = false
        rebuildItems()

        when {
            // An invalid draft shows only a generic UNKNOWN_ERROR here. The detailed per-address
            // errors reach the user through the rebuilt rows.
            !validation.valid -> {
                viewState.showApiErrors(setOf(ApiErrorCode.UNKNOWN_ERROR))
            }
            else -> {
                // Missing totals on the original order count as zero, so they can be compared with
                // the validated amounts.
                val prevCost = order.totalCost ?: BigDecimal.ZERO
                val prevPoints = order.pointsToBalance?.amount ?: BigDecimal.ZERO

                // changes is expected whenever valid is true; the !! throws otherwise.
                val newCost = validation.changes!!.paymentTotal
                val newPoints = validation.changes!!.paymentPoints

                // Unchanged payment is submitted at once, otherwise the new amounts are shown first
                if (prevCost.isEqualWithinEpsilon(newCost) && prevPoints.isEqualWithinEpsilon(newPoints)) {
                    // submitOrder starts its own save request, so this branch goes straight from
                    // validation to saving with no further input.
                    submitOrder()
                } else {
                    // Example: prevCost 500 and newCost 550 with both point values zero gives the
                    // earningsChanged text with the two formatted costs. If either point value is
                    // nonzero, the four-value earningsAndPointsChanged text is used instead.
                    val message =
                        if (prevPoints.isEqualWithinEpsilon(BigDecimal.ZERO) && newPoints.isEqualWithinEpsilon(
                                BigDecimal.ZERO
                            )
                        ) {
                            resources.getStringFormatted(
                                EditOrderResIds.earningsChanged,
                                currencyFormatUtils.format(prevCost),
                                currencyFormatUtils.format(newCost)
                            )
                        } else {
                            resources.getStringFormatted(
                                EditOrderResIds.earningsAndPointsChanged,
                                currencyFormatUtils.format(prevCost),
                                currencyFormatUtils.format(newCost),
                                currencyFormatUtils.format(prevPoints),
                                currencyFormatUtils.format(newPoints)
                            )
                        }

                    // This branch does not submit the draft; it only shows the message.
                    viewState.showMessage(message)
                }
            }

        }
    }

    /**
     * Errors from the explicit validation are shown the same way as save errors, whereas
     * background failures in onValidationFailed are only logged.
     */
    private fun onValidationError(e: Throwable) {
        Logger.error("Failed to check order draft", e)
        val errors = (e as? ApiException)?.error?.codes ?: setOf(ApiErrorCode.UNKNOWN_ERROR)
        viewState.showApiErrors(errors)
    }

    /**
     * The order name format is nested inside the title format to build the title.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showTitle(
            resources.getStringFormatted(EditOrderResIds.titleFormat,
                resources.getStringFormatted(EditOrderResIds.orderNameFormat, order.trimmedDisplayedId))
        )

        rebuildItems()
        // Right after the first attach the draft normally matches the order, so this reflects
        // hasChanges at the start.
        viewState.setSubmitEnabled(canSubmit())
    }

    /**
     * Rebuilds the whole list from the draft and the last validation on every call. It must
     * therefore follow any change to the draft or the validation to keep the view current.
     */
    private fun rebuildItems() {
        viewState.showItems(buildList<BaseListAdapter> {
            // The footer is added first, the address rows follow, and the add item comes last only
            // when the order allows adding points.
            add(AddressFooterItem())

            // index + 1 gives one-based numbering, so the first draft is shown as 1.
            draft.addressesDrafts.forEachIndexed { index, addressDraft ->
                val address = addressDraft.address

                // This local shadows the field and is matched by addressDraftId. An address with
                // no matching validation gets no errors.
                val validationResult = validationResult
                    ?.addressesValidations
                    ?.firstOrNull { it.addressDraftId == addressDraft.addressDraftId }

                // Draft values take priority over the stored address; name and phone fall back to
                // the address and then to an empty string. Deletion requires more than two drafts
                // and an address that allows it, and a draft without an address allows it.
                // Example: with 3 drafts and no address, delete is offered; with 2 drafts it never
                // is. The phone is editable only for an absent address whose phone is not Masked.
                add(
                    AddressViewItem(
                        draftId = addressDraft.addressDraftId,
                        index = index + 1,
                        name = addressDraft.name ?: address?.name ?: "",
                        displayedTime = formatInterval(getIntervalFor(addressDraft)),
                        contactPhone = addressDraft.contactPhone ?: address?.phone?.raw ?: "",
                        isChanged = addressDraft.isAddressMissing || addressDraft.isChanged(),
                        isNameEditable = addressDraft.isNameEditable,
                        isTimeEditable = addressDraft.isTimeEditable,
                        isContactPhoneDisplayed = addressDraft.isAddressMissing,
                        isContactPhoneEditable = addressDraft.isAddressAbsent && address?.phone !is PhoneNumber.Masked,
                        isDeleteAllowed = (address?.isDeleteAllowed ?: true) && draft.addressesDrafts.size > 2,
                        validationErrors = validationResult
                            ?.let {
                                // The hash set merges the four error lists, so an error repeated
                                // across fields appears once. The resulting order follows the set,
                                // not the field order.
                                hashSetOf<EditAddressValidation.Error>()
                                    .apply {
                                        addAll(it.nameErrors)
                                        addAll(it.contactPhoneErrors)
                                        addAll(it.dateStartErrors)
                                        addAll(it.dateEndErrors)
                                    }
                                    .toList()
                                    .map {
                                        // The when is used as an expression over the enum and must
                                        // be exhaustive, so each new Error value needs its own
                                        // branch here.
                                        when (it) {
                                            EditAddressValidation.Error.UNKNOWN_ERROR -> resources.getString(
                                                EditOrderResIds.unknownError
                                            )
                                            EditAddressValidation.Error.REQUIRED -> resources.getString(EditOrderResIds.required)
                                            EditAddressValidation.Error.EARLIER_THAN_PREVIOUS_POINT -> resources.getString(
                                                EditOrderResIds.earlierThanPreviousPoint
                                            )
                                            EditAddressValidation.Error.START_AFTER_END -> resources.getString(
                                                EditOrderResIds.startAfterEnd
                                            )
                                            EditAddressValidation.Error.MIN_DATE -> resources.getString(EditOrderResIds.minDate)
                                            EditAddressValidation.Error.INVALID_REGION -> resources.getString(
                                                EditOrderResIds.invalidRegion
                                            )
                                            EditAddressValidation.Error.ADDRESS_NOT_FOUND -> resources.getString(
                                                EditOrderResIds.addressNotFound
                                            )
                                            EditAddressValidation.Error.INVALID_PHONE -> resources.getString(EditOrderResIds.invalidPhone)
                                        }
                                    }
                            }
                            .orEmpty(),
                        isValidationOutdated = this@EditOrderPresenter.isValidating,
                    )
                )
            }

            // The add item is offered only when the order allows adding points.
            if (order.isAddPointAllowed) {
                add(AddAddressItem())
            }
        })
    }

    /**
     * Adds an address through draft.addAddress, then follows the same validate, rebuild and enable
     * sequence as the other edits.
     */
    fun onReset() {
        draft.addAddress()
        startValidation()
        rebuildItems()
        viewState.setSubmitEnabled(canSubmit())
    }

    /**
     * Picking text equal to the stored address name clears the override. The draft then reverts to
     * the original instead of recording an unchanged edit.
     */
    fun changeAddress(addressDraft: EditAddressDraft, address: String) {
        val actualAddress = addressDraft.address

        if (actualAddress?.name == address) {
            addressDraft.isNameModified = false
            addressDraft.name = null
        } else {
            addressDraft.isNameModified = true
            addressDraft.name = address
        }

        // Validation starts before the rebuild, so the rebuilt rows already carry
        // isValidationOutdated as true.
        startValidation()
        rebuildItems()
        viewState.setSubmitEnabled(canSubmit())
    }

    /**
     * With changes, the view is asked to close the screen; without changes, the router exits
     * directly.
     */
    fun onSubmitClicked() {
        if (draft.hasChanges()) {
            viewState.closeScreen()
        } else {
            router.exit()
        }
    }

    fun onAddressClicked(addressDraftId: String) {
        // The !! throws if no current draft has this id.
        val addressDraft = draft.addressesDrafts.firstOrNull { it.addressDraftId == addressDraftId }!!
        // Fills the search with the edited name, or else the stored name.
        val name = addressDraft.name ?: addressDraft.address?.name ?: ""

        router.navigateTo(
            selectAddressScreenFactory.createWithCallback(
                resources.getString(EditOrderResIds.selectAddressTitle),
                resources.getString(EditOrderResIds.selectAddressText),
                mode = SelectAddressScreenFactoryContract.AddressSelectionMode.TEXT_SEARCH,
                address = name
            ) { address, addressData ->
                changeAddress(addressDraft, address)
            }
        )
    }

    /**
     * The picker opens on the interval currently in effect from getIntervalFor, and its result
     * goes back through changeTime by id.
     */
    fun onTimeClicked(addressDraftId: String) {
        val addressDraft = draft.addressesDrafts.firstOrNull { it.addressDraftId == addressDraftId }!!
        val (dateStart, dateEnd) = getIntervalFor(addressDraft)

        router.navigateTo(
            dateTimeIntervalPickerScreenFactory.createDateRangeScreen(
                from = dateStart,
                to = dateEnd
            ) { start, finish ->
                changeTime(addressDraftId, start, finish)
            }
        )
    }

    /**
     * Phone edits neither rebuild the list nor update the submit button. They only update the
     * draft and, for a valid number, restart validation.
     */
    fun onPhoneChanged(addressDraftId: String, newContactPhone: String) {
        val addressDraft = draft.addressesDrafts.firstOrNull { it.addressDraftId == addressDraftId }!!
        val address = addressDraft.address
        val originalPhone = address?.phone?.raw ?: ""
        val prevPhone = addressDraft.contactPhone

        // Repeated identical input is ignored. isContactPhoneModified compares with the original,
        // so typing the original number back clears the flag while contactPhone keeps the typed
        // text.
        if (prevPhone != newContactPhone) {
            addressDraft.isContactPhoneModified = originalPhone != newContactPhone
            addressDraft.contactPhone = newContactPhone

            // Any pending validation is cancelled first, and a new one starts only once the number
            // passes isValid.
            validationSubscription?.dispose()
            if (phoneFormatUtils.isValid(newContactPhone)) {
                startValidation()
            }
        }
    }

    /**
     * Choosing exactly the stored courier dates clears the override. Date equality compares
     * values, and two nulls count as equal.
     */
    fun changeTime(addressDraftId: String, dateStart: Date?, dateEnd: Date?) {
        val addressDraft = draft.addressesDrafts.firstOrNull { it.addressDraftId == addressDraftId }!!
        val address = addressDraft.address

        if (dateStart == address?.courierStartDate && dateEnd == address?.courierFinishDate) {
            addressDraft.isTimeModified = false
            addressDraft.dateStart = null
            addressDraft.dateEnd = null
        } else {
            addressDraft.isTimeModified = true
            addressDraft.dateStart = dateStart
            addressDraft.dateEnd = dateEnd
        }

        startValidation()
        rebuildItems()
        viewState.setSubmitEnabled(canSubmit())
    }

    /**
     * Only passes the id to the view's showError; the draft stays unchanged until removeAddress.
     */
    fun confirmRemoveAddress(addressDraftId: String) {
        viewState.showError(addressDraftId)
    }

    fun removeAddress(addressDraftId: String) {
        // Deletion goes through the draft, so later rebuilds and the delete rule see the reduced
        // draft count.
        draft.deleteAddress(addressDraftId)
        startValidation()
        rebuildItems()
        viewState.setSubmitEnabled(canSubmit())
    }

    fun onBackClicked() {
        // Back and close both leave through router.exit without checking for unsaved changes.
        router.exit()
    }

    fun onCloseClicked() {
        router.exit()
    }

    /**
     * Results are delivered on RxSchedulers.mainScheduler, and addUntilDestroy ties the
     * subscription to the presenter's lifetime.
     */
    fun submitOrder() {
        editOrderProvider.submitDraft(draft)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe(::showSaving)
            .doFinally(::hideSaving)
            .subscribe({
                viewState.showSuccess()
            }, ::onSaveError)
            .addUntilDestroy()
    }

    /**
     * Unlike startValidation, this path shows progress and ends in onValidationResult, which may
     * go on to submit.
     */
    fun validateDraft() {
        editOrderProvider.validateDraft(draft)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe(::showValidating)
            .doFinally(::hideValidating)
            .subscribe(::onValidationResult, ::onValidationError)
            .addUntilDestroy()
    }

    /**
     * Disposing the previous handle before subscribing means only the latest edit's result is
     * applied.
     */
    private fun startValidation() {
        isValidating = true
        validationSubscription?.dispose()
        // Observes on AndroidSchedulers.mainThread, while the explicit paths use
        // RxSchedulers.mainScheduler.
        validationSubscription = editOrderProvider.validateDraft(draft)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onValidationUpdated, ::onValidationFailed)
        validationSubscription?.addUntilDestroy()
    }

    /**
     * Background counterpart of onValidationResult: it stores the result and redraws, but never
     * shows messages or submits.
     */
    private fun onValidationUpdated(validation: EditOrderValidation) {
        validationResult = validation
        isValidating = false
        rebuildItems()
    }

    /**
     * Failures are only logged; the rows keep the previous result and isValidating stays set.
     */
    private fun onValidationFailed(ignored: Throwable) {
        Logger.error("Edit order draft validation error", ignored)
    }

    private fun formatInterval(dates: Pair<Date?, Date?>): String {
        return dateFormatter.formatInterval(DateFormatter.IntervalFormat.FULL, dates.first, dates.second)
    }

    /**
     * Uses the draft dates whenever isTimeModified is set, even if they are null. Otherwise it
     * uses the stored courier dates, which are both null when the draft has no address.
     */
    private fun getIntervalFor(addressDraft: EditAddressDraft): Pair<Date?, Date?> {
        val address = addressDraft.address

        return if (addressDraft.isTimeModified) {
            addressDraft.dateStart to addressDraft.dateEnd
        } else {
            address?.courierStartDate to address?.courierFinishDate
        }
    }

    /**
     * Enabling the button depends only on draft.hasChanges, not on the validation state.
     */
    fun canSubmit(): Boolean {
        return draft.hasChanges()
    }
}
