/*
 * Loads one timeslot's details and turns the result into rows, footer buttons and an abandon-fee
 * hint for the attached view. The current result lives in an observed state, so every assignment
 * to it re-renders the screen. Attaching subscribes to schedule updates, renders the cached state,
 * centres the map and starts a reload; each finished schedule update reloads again. Rendering a
 * loaded state also starts a one-off onboarding fetch and sends the opened event at most once.
 * Button taps come back through onAction, which opens the key point, runs the abandon use case or
 * tracks and opens repeat booking.
 */
package com.zenberel.delivery.ui.timeslots.details

import br.delivery.R
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.Timeslot.TransportType
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails.Status
import com.zenberel.delivery.model.timeslots.transportTypeIcon
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem.PaymentRow
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem.PaymentSectionLine
import com.zenberel.delivery.ui.adapters.items.progress.ProgressItem
import com.zenberel.delivery.ui.adapters.items.retry.RetryItem
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRuleItem
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsView.ScreenContent
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import com.zenberel.delivery.ui.timeslots.details.v.DescriptionItem
import com.zenberel.delivery.ui.timeslots.details.v.IconLabelItem
import com.zenberel.delivery.ui.timeslots.details.v.IconTextItem
import com.zenberel.delivery.ui.timeslots.details.v.TitleBodyItem
import com.zenberel.delivery.ui.timeslots.formatPayment
import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.data.room.provider.ServerClock
import app.di.locale.TranslationResolver
import app.core.base.logging.Logger
import io.reactivex.disposables.Disposable
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.base.utils.isZero
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotDetailsOpenedEvent
import ru.mibetec.model.analytics.events.TimeSlotRepeatShiftTap
import ru.mibetec.model.analytics.events.TimeslotEvents
import ru.mibetec.model.region.local.Region
import java.math.BigDecimal
import kotlin.properties.Delegates

/**
 * The analyticsSent argument seeds the property of the same name, so passing true means the opened
 * event is never sent by this instance.
 */
class TimeslotDetailsPresenter(
    private val timeslotDetailsArg: TimeslotDetailsArg,
    analyticsSent: Boolean,
    private val abandonContract: AbandonOrderUseCase,
    private val clock: ServerClock,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val formatter: DateFormatter,
    private val timeslotsProviderContract: TimeslotsRepository,
    private val region: Region,
    private val onboardingProvider: OnboardingRepository,
    private val resources: TranslationResolver,
    private val apiTemplateFormatter: TemplateFormatContract,
    private val timeslotDetailsProvider: TimeslotDetailsMapper,
    private val appConfigProviderContract: AppConfigRepository
) : AttachablePresenter<TimeslotDetailsView>() {

    /**
     * Only these three states exist: Initial shows a progress row, Failure shows a retry row, and
     * Details builds the full screen.
     */
    private sealed class State {
        data class Initial(val arg: TimeslotDetailsArg) : State()
        data class Details(val details: ShiftDetails) : State()
        data class Failure(val throwable: Throwable) : State()
    }

    var analyticsSent: Boolean = analyticsSent
        private set

    private var showFullTariff: Boolean = false
    private var contractDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    /**
     * Delegates.observable calls render on every assignment, even when the same value is assigned
     * again, so reloadDetails reassigning the current state re-renders it.
     */
    private var lastKnownState: State by Delegates.observable<State>(State.Initial(timeslotDetailsArg)) { _, _, newState -> render(newState) }
    private var contractOnboarding: Onboarding? = null

    /**
     * Only a completed schedule update matters here; start and failure are ignored. The listener
     * is added strongly on attach and removed on detach, so the schedule holds this presenter only
     * while a view is attached.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}
        override fun onUpdateCompleted(updatable: Updatable) {
            reloadDetails()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
    }

    /**
     * The cached state is rendered before the reload starts, so a reattached view shows the last
     * details at once instead of waiting for the network.
     */
    override fun onViewAttached(view: TimeslotDetailsView) {
        super.onViewAttached(view)
        timeslotsProviderContract.getSchedule()?.addStrongOnUpdateListener(updateListener)
        render(lastKnownState)
        showMapLocation()
        reloadDetails()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        timeslotsProviderContract.getSchedule()?.removeOnUpdateListener(updateListener)
    }

    /**
     * Disposing the previous load first ensures only the latest request can assign the state.
     */
    private fun reloadDetails() {
        stateDisposable?.dispose()

        // A Failure is turned back into Initial, so the retry row becomes a progress row during
        // the reload. Loaded Details are kept, so no spinner replaces them.
        lastKnownState = when (lastKnownState) {
            is State.Failure -> State.Initial(timeslotDetailsArg)
            else -> lastKnownState
        }

        // A load error only replaces the initial state; already shown details stay on screen
        stateDisposable = timeslotDetailsProvider
            .load(timeslotDetailsArg)
            .map<State> { State.Details(it) }
            .onErrorReturn {
                // lastKnownState is read when the error arrives, so a failed refresh over Details
                // keeps the old details, and only a first load can end in Failure.
                when (lastKnownState) {
                    is State.Initial -> State.Failure(it)
                    else -> lastKnownState
                }
            }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { state -> lastKnownState = state }
            .bindDisposable()
    }

    /**
     * Called from the state observer and after onboarding loads. The fee amount is computed once
     * per render and shared by the buttons and the hint, so both always show the same figure.
     */
    private fun render(state: State) {
        val screenContent = when (state) {
            is State.Initial -> ScreenContent(listOf(ProgressItem), emptyList(), null)
            is State.Failure -> ScreenContent(
                listOf(RetryItem(resources.getString(R.string.error_unknown))), emptyList(), null
            )
            is State.Details -> {
                val amount = computeAmount(state.details)
                // These side effects run on every Details render, but each guards itself: the
                // onboarding fetch starts once, and analytics are sent once.
                loadContractOnboarding(state.details)
                sendAnalytics(state.details)

                // listOfNotNull drops the optional rows, such as missing price, onboarding,
                // buyout, transport, key points or note, while keeping the fixed order of the
                // rest.
                ScreenContent(
                    items = listOfNotNull(
                        buildPriceHeader(
                            state.details.payment.formatPayment(currencyFormatUtils, resources),
                            state.details
                        ),
                        buildOnboardingHelp(),
                        buildSlotRules(state.details),
                        buildIntervalRow(state.details),
                        buildBuyoutRow(state.details),
                        buildTransportRow(state.details),
                        buildGroupRow(state.details),
                        buildKeyPointRow(R.string.timeslots_details_label_start, state.details.startGeoKeyPoint),
                        buildKeyPointRow(R.string.timeslots_details_label_finish, state.details.finishGeoKeyPoint),
                        buildComment(state.details)
                    ),
                    buttons = buildActions(state.details, amount),
                    hint = buildAbandonFeeHint(state.details, amount)
                )
            }
        }

        // The map is refreshed on every render, so it switches from the region centre to the route
        // once details with a start point arrive.
        showMapLocation()
        view?.showContent(screenContent)
    }

    /**
     * Builds the text as "start - finish" in the region's time zone, for example "10:00 - 14:00".
     * If the start date differs from clock.today(), the long date is prepended, giving "<date>,
     * 10:00 - 14:00". The ", " separator is inserted at prefix.length, right after the date.
     */
    private fun buildIntervalRow(details: ShiftDetails): IconTextItem {
        val startDateTime = details.startDateTime.toDateTime(region.dateTimeZone)
        val finishDateTime = details.finishDateTime.toDateTime(region.dateTimeZone)

        val timeFormat = DateFormatter.Format.TIME
        val dateTime = StringBuilder()
        dateTime.append(formatter.formatDateTime(timeFormat, startDateTime))
        dateTime.append(" - ")
        dateTime.append(formatter.formatDateTime(timeFormat, finishDateTime))

        val today = clock.today()
        val date = startDateTime.toLocalDate()

        if (today != date) {
            val dateFormat = DateFormatter.Format.DATE_LONG_NO_YEAR
            val prefix = formatter.formatDate(dateFormat, date)
            dateTime.insert(0, prefix)
            dateTime.insert(prefix.length, ", ")
        }

        val hint = resources.getString(R.string.timeslots_details_hint_interval)
        return IconTextItem(R.drawable.common_ic_clock, dateTime.toString(), hint)
    }

    /**
     * UNDEFINED transport yields no row, because the null text short-circuits the let below.
     */
    private fun buildTransportRow(details: ShiftDetails): IconLabelItem? {

        val text = when (details.type) {
            TransportType.UNDEFINED -> null
            TransportType.BICYCLE -> resources.getString(R.string.timeslots_details_label_transport_bicycle)
            TransportType.VEHICLE -> resources.getString(R.string.timeslots_details_label_transport_vehicle)
            TransportType.PEDESTRIAN -> resources.getString(R.string.timeslots_details_label_transport_pedestrian)
        }

        return text?.let { IconLabelItem(details.type.transportTypeIcon(), it) }
    }

    /**
     * No row appears when the key point or its name is null.
     */
    private fun buildKeyPointRow(titleRes: Int, keyPoint: TimeslotDetails.KeyPoint?): TitleBodyItem? {
        return keyPoint?.name?.let { TitleBodyItem(resources.getString(titleRes), it) }
    }

    /**
     * The when is exhaustive over FilterGroup without an else branch, so a group row is always
     * produced.
     */
    private fun buildGroupRow(details: ShiftDetails) = when (details.group) {
        FilterGroup.DEDICATED -> IconLabelItem(
            R.drawable.timeslot_group_ic_dedicated,
            resources.getString(R.string.timeslots_details_label_group_dedicated)
        )

        FilterGroup.SHARED -> IconLabelItem(
            R.drawable.timeslot_group_ic_shared,
            resources.getString(R.string.timeslots_details_label_group_shared)
        )
    }

    private fun buildComment(details: ShiftDetails): DescriptionItem? {
        return details.note?.let { DescriptionItem(it) }
    }

    /**
     * The row is always present. A missing title falls back to a default string, and a missing URL
     * falls back to the client config's route rules URL, or to an empty string if that is null
     * too.
     */
    private fun buildSlotRules(details: ShiftDetails): SlotRuleItem {
        return SlotRuleItem(
            details.rulesTitle ?: resources.getString(R.string.read_route_rules),
            details.rulesUrl ?: appConfigProviderContract.clientConfig.routeRulesUrl.orEmpty()
        )
    }

    /**
     * A null formatted payment removes the whole header.
     */
    private fun buildPriceHeader(totalAmount: String?, details: ShiftDetails): PriceHeaderViewItem? {
        totalAmount ?: return null

        // The total title is shown only for slots that are neither active nor open for booking
        val title = if (details.status !is Status.Active &&
            details.status !is Status.Available &&
            (details.status !is Status.Cancelled || !details.bookable)
        ) {
            resources.getString(R.string.route_details_earnings_total_title)
        } else {
            ""
        }

        // Tariff text is present only when the short tariff details exist.
        val tariffInfo = details.shortTariffDetails?.let {
            apiTemplateFormatter.format(it, intervalFormat = DateFormatter.IntervalFormat.FULL)
        }

        // showFullTariff is whatever setShowFullTariff last stored. Because that setter does not
        // re-render, a new value reaches the header only on the next render.
        return PriceHeaderViewItem(
            PaymentRow(title, totalAmount),
            null,
            tariffInfo,
            showFullTariff,
            details.paymentDetailRows.map {
                PaymentSectionLine(
                    amount = apiTemplateFormatter.format(it.amount),
                    title = apiTemplateFormatter.format(it.title)
                )
            },
            details.fullTariffDetails,
            false,
            0
        )
    }

    /**
     * A null or zero maximum buyout amount hides the row.
     */
    private fun buildBuyoutRow(details: ShiftDetails): IconTextItem? {
        val maxBuyoutAmount = details.maxBuyoutAmount
        return if (maxBuyoutAmount != null && !maxBuyoutAmount.isZero()) {
            val amount = currencyFormatUtils.format(maxBuyoutAmount)
            val text = resources.getString(R.string.timeslots_details_hint_buyout)
            IconTextItem(R.drawable.timeslots_details_ic_buyout, amount, text)
        } else {
            null
        }
    }

    /**
     * Null until onContractLoaded stores the onboarding, so the help row appears only after that
     * later re-render.
     */
    private fun buildOnboardingHelp(): OnboardingItem? {
        return contractOnboarding?.let { OnboardingItem(resources.getString(R.string.timeslots_details_help), it) }
    }

    /**
     * The hint is shown only when the fee is non-zero, the slot is bookable and its status is
     * neither Active nor Finished. In practice that means Available, or Cancelled and bookable.
     */
    private fun buildAbandonFeeHint(details: ShiftDetails, amount: BigDecimal): String? {
        return if (!amount.isNonZero() || (details.status is Status.Active || details.status is Status.Finished || !details.bookable)) {
            null
        } else {
            resources.getStringWithArgs(
                R.string.timeslots_details_hint_abandon_fee,
                "amount" to currencyFormatUtils.format(amount)
            )
        }
    }

    /**
     * Available, and Cancelled when bookable, get a single Accept button. Cancelled and not
     * bookable gets no buttons. Active gets Reject plus an optional Repeat. Finished gets at most
     * Repeat.
     */
    private fun buildActions(details: ShiftDetails, amount: BigDecimal): List<FooterButton> {
        return when (val status = details.status) {
            is Status.Available -> listOf(
                FooterButton(
                    resources.getString(R.string.timeslots_details_btn_accept),
                    FooterButton.ButtonAction.Accept(
                        details.timeSlotId,
                        details.startGeoKeyPoint
                    )
                )
            )
            is Status.Cancelled -> if (details.bookable) {
                listOf(
                    FooterButton(
                        resources.getString(R.string.timeslots_details_btn_accept),
                        FooterButton.ButtonAction.Accept(
                            details.timeSlotId,
                            details.startGeoKeyPoint
                        )
                    )
                )
            } else {
                emptyList()
            }
            is Status.Active -> listOfNotNull(
                if (details.hasSimilarTimeslots && details.startGeoKeyPoint != null) {
                    FooterButton(
                        resources.getString(R.string.timeslots_details_btn_repeat),
                        FooterButton.ButtonAction.Repeat(
                            details.timeSlotId,
                            details.startDateTime,
                            details.mode
                        )
                    )
                } else {
                    null
                },
                FooterButton(
                    text = when {
                        // The reject label includes the fee whenever computeAmount is non-zero,
                        // for example a late fee after the start.
                        amount.isNonZero() -> resources.getStringWithArgs(
                            R.string.timeslots_details_btn_reject_fee,
                            "amount" to currencyFormatUtils.format(amount)
                        )
                        else -> resources.getString(R.string.timeslots_details_btn_reject)
                    },
                    type = FooterButton.ButtonAction.Reject(status.id)
                )
            )
            is Status.Finished -> listOfNotNull(
                if (details.hasSimilarTimeslots) {
                    FooterButton(
                        resources.getString(R.string.timeslots_details_btn_repeat),
                        FooterButton.ButtonAction.Repeat(
                            details.timeSlotId,
                            details.startDateTime,
                            details.mode
                        )
                    )
                } else {
                    null
                }
            )
        }
    }


    /**
     * Both fields must be null, so only one request is ever made. contractDisposable is never
     * cleared, so a failed fetch is not retried by this presenter.
     */
    private fun loadContractOnboarding(details: ShiftDetails) {
        if (contractOnboarding == null && contractDisposable == null) {
            val displayLocation = OnboardingDisplayLocation.AfterContract(details.timeSlotId)
            contractDisposable = onboardingProvider.fetchNonViewedOnboarding(displayLocation, true)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(::onContractLoaded, ::onContractError)
        }
    }

    /**
     * Storing the result before re-rendering lets buildOnboardingHelp include the help row. The
     * re-render calls loadContractOnboarding again, but the guard stops a second fetch.
     */
    private fun onContractLoaded(onboarding: Onboarding) {
        contractOnboarding = onboarding
        render(lastKnownState)
    }

    /**
     * An onboarding error is only logged; the screen simply has no help row.
     */
    private fun onContractError(error: Throwable) {
        Logger.error("Failed to load contract onboarding", error)
    }

    /**
     * Every status other than Available is reported as BOOKED, including Cancelled and Finished.
     */
    private fun sendAnalytics(details: ShiftDetails) {
        if (analyticsSent) return
        analyticsSent = true

        val status = if (details.status is Status.Available) {
            TimeslotEvents.Status.AVAILABLE
        } else {
            TimeslotEvents.Status.BOOKED
        }
        val mode = details.mode.name.lowercase()

        Analytics.trackEvent(TimeSlotDetailsOpenedEvent(status, mode))
    }

    /**
     * On success the schedule update is requested and the screen closes. On failure only the panel
     * is dismissed, and the details stay as they are.
     */
    private fun onAbandonResult(response: AbandonOrderUseCase.Response) {
        if (response.isSuccess) {
            timeslotsProviderContract.getSchedule()?.update()
            view!!.close()
        } else {
            view!!.dismissPanel()
        }
    }

    private fun onAbandonError(error: Throwable) {
        view!!.dismissPanel()
    }

    /**
     * Button actions come from buildActions. Reject runs the abandon request on the network
     * scheduler and handles the result on the main scheduler.
     */
    fun onAction(type: FooterButton.ButtonAction) {
        when (type) {
            is FooterButton.ButtonAction.Accept -> {
                view!!.showKeyPoint(type.timeSlotId.value, type.startGeoKeyPoint)
            }
            is FooterButton.ButtonAction.Reject -> {
                abandonContract.execute(AbandonOrderUseCase.RequestValues(type.id.value))
                    .subscribeOn(RxSchedulers.networkScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(::onAbandonResult, ::onAbandonError)
                    .bindDisposable()
            }
            is FooterButton.ButtonAction.Repeat -> {
                // The analytics date is the local date part of the slot's start time, and the mode
                // name is lowercased.
                val slotDate = type.startDateTime.toLocalDate()
                Analytics.trackEvent(TimeSlotRepeatShiftTap(slotDate, type.mode.name.toLowerCaseUs()))
                view!!.showRepeatBooking(type.id.value)
            }
        }
    }

    fun showFullTariffDetails(details: TariffDetails) {
        view!!.showTariff(details)
    }


    /**
     * This assumes the onboarding has already loaded, which is the only case in which the help row
     * exists to be clicked.
     */
    fun onOnboardingHelpClicked() {
        view?.showOnboarding(contractOnboarding!!)
    }

    fun setShowFullTariff(showFullTariff: Boolean) {
        this.showFullTariff = showFullTariff
    }

    /**
     * Fee windows: before the apply time (the start time if no apply time is given) the fee is 0,
     * from then until the start it is the abandon fee, and after the start it is the late fee if
     * that is non-zero. Example: start 12:00, apply 10:00, late fee 500. At 09:00 the fee is 0, at
     * 11:00 it is the abandon fee, and at 12:30 it is 500.
     */
    private fun computeAmount(details: ShiftDetails): BigDecimal {
        val now = clock.now()
        val feeApplyDateTime = details.contractAbandonFeeApplyDateTime ?: details.startDateTime
        val isBeforeStart = now.isBefore(details.startDateTime)

        return when {
            now.isBefore(feeApplyDateTime) -> BigDecimal.ZERO
            isBeforeStart -> details.contractAbandonFee
            details.contractLateAbandonFee.isNonZero() -> details.contractLateAbandonFee
            else -> details.contractAbandonFee
        }
    }

    /**
     * With a loaded start point the view shows a route to it. Otherwise, including Initial and
     * Failure, it shows the region's centre coordinates.
     */
    fun showMapLocation() {
        val state = lastKnownState
        val point = (state as? State.Details)
            ?.details
            ?.startGeoKeyPoint
            ?.point
        if (point != null) {
            view?.showRoute(point)
            return
        }
        view?.showLocation(GeoPoint(region.lat, region.lon))
    }

    /**
     * A public entry point for reloading, using the same Failure-to-Initial reset and error rules
     * as the attach path.
     */
    fun refresh() {
        reloadDetails()
    }

    /**
     * The clicked URL is passed straight to the view's showTitle.
     */
    fun onUrlClicked(url: String) {
        view?.showTitle(url)
    }
}
