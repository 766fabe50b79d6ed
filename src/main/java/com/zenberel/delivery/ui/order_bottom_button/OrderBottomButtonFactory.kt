/*
 * Builds the bottom action button for an order screen: createBottomButton has the mapper turn the
 * Order into OrderExecutionParams, and createButton then fills one fresh ActionButton through a
 * fixed priority chain. The chain runs through the tap-to-go instruction link, available orders,
 * pending changes, active-order steps (arrive, finish, depart, back payment, COD photo) and
 * completed-order lateness. Timer and waiting states for the button's secondary slot come from
 * buildArrivalState, which hands arrived addresses to buildPaidWaitingState. That in turn formats
 * free or paid waiting text. The factory holds only injected dependencies, so each call builds its
 * result from the order, configuration and the clock alone.
 */
package com.zenberel.delivery.ui.order_bottom_button

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.format.points.formatPoints
import app.di.locale.TranslationResolver
import app.data.room.provider.Clock
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.order.waiting.PaidWaitingService
import com.zenberel.delivery.ui.order_bottom_button.mapper.OrderExecutionMapper
import com.zenberel.delivery.ui.orders.OrderTextFormatter
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import java.math.BigDecimal

/**
 * Every dependency is held in a val. buildArrivalState and buildPaidWaitingState also take
 * paidWaitingProvider and resources as parameters, and those parameters shadow the fields inside
 * them.
 */
class OrderBottomButtonFactory(
    private val appConfigProvider: AppConfigRepository,
    private val clock: Clock,
    private val codPaymentProvider: CodPaymentController,
    private val currencyFormatterUtils: CurrencyFormatUtils,
    private val mapper: OrderExecutionMapper,
    private val paidWaitingProvider: PaidWaitingService,
    private val resources: TranslationResolver
) {

    /**
     * Money takes precedence over points; for example, money 0 and points 50 gives the points
     * text, and both zero gives an empty string, which still fills its slot in the waiting
     * descriptions.
     */
    private fun formatPaidWaitingAmount(money: BigDecimal, points: BigDecimal): String = when {
        money.isNonZero() -> currencyFormatterUtils.format(money)
        points.isNonZero() -> Points(points).formatPoints(resources)
        else -> ""
    }

    /**
     * Lint's format-argument check is silenced for the whole method, which calls getString with
     * format arguments in several branches.
     */
    @SuppressLint("StringFormatMatches")
    private fun createButton(context: Context, order: Order, params: OrderExecutionParams): ActionButton {
        // The button starts with only the order id and creation time; each branch below fills in
        // fields, and the first branch that returns decides the final shape.
        val button = ActionButton(params.orderId, clock.now())

        val tapToGoPaymentInstructionUrl = order.getTapToGoPaymentInstructionUrl()
        // The tap-to-go instruction link is set before any branch; the AVAILABLE branch clears it,
        // and the tap-to-go activation branch replaces it, so it survives only on the remaining
        // paths.
        if (codPaymentProvider.isDeviceSupported() && order.isTapToGoPaymentInstructionVisible && tapToGoPaymentInstructionUrl != null) {
            button.spec =
                ActionButton.ButtonSpec(
                    resources.getString(R.string.order_details_action_instruct_on_tap_to_go_btn),
                    R.drawable.circle_corners_dark_button,
                    ButtonAction.UrlAction(CardCheckInEvents.Name.PAYMENT_ACTION, tapToGoPaymentInstructionUrl)
                )
        }

        // Identity comparison on an enum constant behaves the same as equality, since each
        // constant has a single instance.
        if (params.type === Order.Type.AVAILABLE) {  // absolutely default state
            button.spec = null

            // Without the courier's own bid, the button gets the Cancel action with the accept
            // text; with a bid, it gets Call with the cancel-accept text and IMPORTANT type. In
            // both cases taking mode replaces the caption with its warning.
            if (!params.orderHasMyBid) {
                button.primaryAction = ButtonAction.Cancel
                button.subtitle = context.getResources().getString(R.string.accept)
                button.type = ButtonType.NORMAL
                button.caption =
                    if (params.isTakingModeEnabled) {
                        context.getString(R.string.taking_mode_order_warning_text)
                    } else {
                        context.getString(R.string.accept_description)
                    }
            } else {
                button.primaryAction = ButtonAction.Call
                button.subtitle = context.getResources().getString(R.string.cancel_accept)
                button.type = ButtonType.IMPORTANT
                button.caption =
                    if (params.isTakingModeEnabled) {
                        context.getString(R.string.taking_mode_order_warning_text)
                    } else {
                        context.getString(R.string.accept_complete)
                    }
            }

            return button
        }

        // Changes are checked before ACTIVE and COMPLETED, so any order with pending changes shows
        // only the accept or confirm button. Rejecting is offered through the hint only when
        // canRejectChanges is set.
        if (params.orderHasChanges) {  // order has changes
            if (params.canRejectChanges) {
                button.primaryAction = ButtonAction.Start
                button.subtitle = context.getResources().getString(R.string.order_accept_changes)
                button.type = ButtonType.NORMAL
                button.hint = context.getResources().getString(R.string.order_reject_changes)
                button.caption = context.getString(R.string.order_has_changes_description)
            } else {
                button.primaryAction = ButtonAction.Start
                button.subtitle = context.getResources().getString(R.string.order_confirm_changes)
                button.type = ButtonType.NORMAL
                button.caption = context.getString(R.string.order_has_compulsary_changes_description)
            }

            return button
        }

        // Configuration is read only once the early returns above are passed; appConfig is used
        // for the tap-to-go tutorial link, serverConfig for the arrival timer window.
        val appConfig = appConfigProvider.clientConfig
        val serverConfig = appConfigProvider.serverConfig

        if (params.type === Order.Type.ACTIVE) {
            // arrival to address
            val firstArrived = params.addressesList.firstOrNull { param ->
                param.isAddressExecutionStarted && param.arrivalDate == null && !param.isAddressFinished
            }

            if (firstArrived != null) { // if we have arrived somewhere
                button.addressActions = listOf(toAddressAction(firstArrived))
                button.subtitle = context.getString(R.string.arrive_button)
                button.primaryAction = ButtonAction.Confirm
                // The secondary state is built from this single address, so its deadline drives
                // the arrival timer.
                button.secondaryAction = buildArrivalState(
                    button.addressActions!!,
                    params,
                    serverConfig,
                    order,
                    paidWaitingProvider,
                    resources
                )

            } else if (hasPenaltyActions(params)) {
                // Finish actions are all addresses whose finish is currently available.
                button.addressActions = getPenaltyActions(params)
                // With exactly one finishable address, the subtitle names it: the close-order text
                // for the last address, otherwise the numbered text using the position already
                // converted to a string.
                if (button.addressActions!!.size == 1) {
                    val action = button.addressActions!![0]
                    if (action.isLastAddress) {
                        button.subtitle = context.getString(R.string.order_close_order)
                    } else {
                        button.subtitle =
                            context.getString(
                                R.string.order_close_n_point_format,
                                action.addressPosition
                            )
                    }

                    // An address that allows the DELIVERY_FAILED check-in also gets the failure
                    // hint styled as DANGER.
                    if (button.addressActions!![0].availableCheckInMethods.contains(Address.CheckInMethod.DELIVERY_FAILED)) {
                        button.hint = context.getString(R.string.fail_to_deliver_button)
                        button.additionalType = ActionButton.AdditionalButtonType.DANGER
                    }
                } else {
                    button.subtitle = context.getString(R.string.order_close_point)
                }
                button.primaryAction = ButtonAction.Finish
                button.secondaryAction = buildArrivalState(
                    button.addressActions!!,
                    params,
                    serverConfig,
                    order,
                    paidWaitingProvider,
                    resources
                )
            } else if (hasUncompletedActions(params)) {
                // The tap-to-go activation prompt replaces the depart button only when a spec
                // exists, the device is supported, and either the access code is empty or the
                // permission is missing.
                val tapToGoSpec = order.getTapToGoSpec()
                val isDeviceSupported = codPaymentProvider.isDeviceSupported()
                val hasPermission = codPaymentProvider.hasPermission()
                if (tapToGoSpec != null && isDeviceSupported && (tapToGoSpec.code.isNullOrEmpty() || !hasPermission)) {
                    button.caption = resources.getString(R.string.order_details_action_activate_tap_to_go_description)

                    // Missing permission is tested first, so an order lacking both permission and
                    // code gets Report and the install text. The enclosing if already requires one
                    // of the two cases, which leaves the error branches for any other state.
                    button.primaryAction = when {
                        !hasPermission -> ButtonAction.Report
                        tapToGoSpec.code.isNullOrEmpty() -> ButtonAction.Skip
                        else -> error("can't handle current state - application is already installed and user has access code")
                    }

                    button.subtitle =
                        resources.getString(
                            when {
                                !hasPermission -> R.string.order_details_action_install_tap_to_go
                                tapToGoSpec.code.isNullOrEmpty() -> R.string.order_details_action_activate_tap_to_go
                                else -> error("can't handle current state - application is already installed and user has access code")
                            }
                        )
                    button.type = ButtonType.NORMAL

                    val instructionUrl = appConfig.getTapToGoInstructionUrl()
                    // With no configured tutorial URL, the spec becomes null, which also drops the
                    // instruction link set at the top of the method.
                    button.spec = instructionUrl
                        ?.let {
                            ActionButton.ButtonSpec(
                                resources.getString(R.string.order_details_action_tutorial_tap_to_go_non_activated),
                                R.drawable.circle_corners_dark_button,
                                ButtonAction.UrlAction(CardCheckInEvents.Name.ACTIVATION_ACTION, it)
                            )
                        }

                    // Returning here skips the address actions and the back-payment and COD photo
                    // checks below.
                    return button
                }

                // hasUncompletedActions checks only start availability, while this list also
                // excludes started addresses, so it can come back empty. In that case the subtitle
                // falls to the any-point text and buildArrivalState gets no addresses.
                button.addressActions = getUncompletedActions(params)
                if (button.addressActions!!.size == 1) {
                    val action = button.addressActions!![0]
                    button.subtitle =
                        if (action.isFirstAddress) {
                            context.getString(R.string.depart_order_first_point)
                        } else if (action.isLastAddress) {
                            context.getString(R.string.depart_order_last_point)
                        } else {
                            context.getString(
                                R.string.depart_order_n_point_format,
                                action.addressPosition
                            )
                        }
                } else {
                    button.subtitle = context.getString(R.string.depart_order_any_point)
                }
                button.primaryAction = ButtonAction.Navigate
                // Only addresses with both depart timer bounds are kept, each as a triple of
                // start, end and the action itself.
                val penaltyAddressWithTimers = button.addressActions!!
                    .mapNotNull {
                        // for each address calculate end and start time of timer where timer means that
                        // we are waiting time before departure to be on time
                        val timerStart = it.departTimerStart
                        val timerEnd = it.departTimerEnd

                        if (timerStart != null && timerEnd != null) {
                            Triple(timerStart, timerEnd, it)
                        } else {
                            null
                        }
                    }

                // The earliest-ending timer is chosen; for example, with ends at 10:05 and 10:20,
                // the 10:05 address drives the countdown.
                val lastExpiredAddressWithTimer = penaltyAddressWithTimers.minByOrNull { (_, timerEnd, _) -> timerEnd }

                // if we have addresses with timers, select the earliest ending
                button.secondaryAction =
                    if (lastExpiredAddressWithTimer != null) {
                        val (timerStart, timerEnd, action) = lastExpiredAddressWithTimer

                        // The timer length is start to end, and the fee flag comes from whether
                        // that address's departure penalty is non-zero.
                        ActionButton.ButtonState.TimerState(
                            OrderButtonTimeState.UntilFine(isDepartPenaltyFeeExists = action.departPenaltyFee.isNonZero()),
                            Duration(timerStart, timerEnd),
                            timerEnd,
                            highlighted = false
                        )
                    } else {
                        // Without any depart timer, the arrival deadline of the listed addresses
                        // is shown instead.
                        buildArrivalState(
                            button.addressActions!!,
                            params,
                            serverConfig,
                            order,
                            paidWaitingProvider,
                            resources
                        )
                    }
            }

            // Back payment is requested once no address can be finished or started and every
            // address is finished; an empty address list passes the all check.
            if (getPenaltyActions(params).isEmpty() && getUncompletedActions(params).isEmpty() && params.addressesList.all { it.isAddressFinished } && params.isBackpaymentRequired) {
                button.primaryAction = ButtonAction.Arrive
                button.type = ButtonType.NORMAL
                button.subtitle = context.getResources().getString(R.string.add_receipt)
                // The caption joins the formatted amount (null when no amount is set) and the
                // payment details on two lines.
                button.caption =
                    OrderTextFormatter.getBackpaymentAmountText(
                        context,
                        params.backpaymentAmount?.let { currencyFormatterUtils.format(it) }
                    ) +
                            "\n" +
                        OrderTextFormatter.getBackpaymentDetailsText(context, params.backpaymentDetails)

                return button
            }

            // Because it is checked after the back-payment block, the COD photo prompt appears
            // only when back payment is not required.
            if (getPenaltyActions(params).isEmpty() && getUncompletedActions(params).isEmpty() && params.addressesList.all { it.isAddressFinished } && params.isCodPhotoRequired) {
                button.primaryAction = ButtonAction.Depart
                button.type = ButtonType.NORMAL
                button.subtitle = context.getResources().getString(R.string.add_receipt)
                button.caption = OrderTextFormatter.getCodPhotoText(context, params.orderCodPayment)

                return button
            }
        }

        // Completed orders report lateness from the first address only; an empty address list
        // would make the index access throw.
        if (params.type === Order.Type.COMPLETED) {
            button.footnote = context.getString(R.string.order_bottom_completed_order_title)

            val addressParams = params.addressesList[0]
            val title: String?

            if (addressParams.latenessMinutes == 0) {
                title = if (order.isContractOrder) {
                    null
                } else {
                    context.getString(R.string.order_bottom_completed_no_lateness_text)
                }
            } else if (!TextUtils.isEmpty(addressParams.latenessPenaltyAmount)) {
                // A non-empty penalty string selects the penalty text; for example, 12 minutes
                // late with "150" formats both values, while an empty or null string uses the
                // no-penalty text.
                title = context.getString(
                    R.string.order_bottom_completed_with_lateness_with_penalty_text,
                    addressParams.latenessMinutes.toString(),
                    addressParams.latenessPenaltyAmount
                )
            } else {
                title = context.getString(
                    R.string.order_bottom_completed_with_lateness_no_penalty_text,
                    addressParams.latenessMinutes.toString()
                )
            }

            button.title = title
        }

        // Types other than the three handled above, and active orders that match no branch, return
        // the button with only the fields set so far.
        return button
    }

    /**
     * The position is stored as a string because the subtitles pass it straight into numbered
     * format strings; all other values are copied field for field.
     */
    private fun toAddressAction(addressParams: AddressExecutionParams): AddressAction = AddressAction(
        addressParams.orderId,
        addressParams.addressId,
        addressParams.timeString,
        addressParams.address,
        addressParams.position.toString(),
        addressParams.latitude,
        addressParams.longitude,
        addressParams.availableCheckInMethods,
        addressParams.isFirstAddress,
        addressParams.isLastAddress,
        addressParams.arriveBefore,
        addressParams.arrivalDate,
        addressParams.estimatedVisitedDatetime,
        addressParams.estimatedArrivalDatetime,
        addressParams.estimatedLateArrivalDatetime,
        addressParams.courierTravelDuration,
        addressParams.departTimerStart,
        addressParams.departTimerEnd,
        addressParams.departPenaltyFee,
        addressParams.startPaidWaitingDateTime,
        addressParams.freeWaitingMinutes,
        addressParams.isContractOrder,
        addressParams.sequence
    )

    /**
     * The deadline for each address is its estimated arrival time on contract orders and its
     * estimated visit time otherwise. If that is missing, arriveBefore is used, and addresses with
     * none of these drop out.
     */
    private fun buildArrivalState(
        addresses: List<AddressAction>,
        params: OrderExecutionParams,
        serverConfig: AppServerConfig,
        order: Order,
        paidWaitingProvider: PaidWaitingService,
        resources: TranslationResolver
    ): ActionButton.ButtonState? {
        val timers = addresses
            .mapNotNull {
                val deadline = if (params.isContractOrder) it.estimatedArrivalDateTime else it.estimatedVisitedDatetime
                (deadline ?: it.arriveBefore)?.let { endDateTime -> it to endDateTime }
            }

        // Despite its name, maxTimerAddress is the address with the earliest deadline; with no
        // deadlines, both values become null.
        val (maxTimerAddress, maxTimerDateTime) = timers.minByOrNull { (_, endDateTime) -> endDateTime } ?: Pair(null, null)

        // An address not yet arrived at, or no address at all, gives a countdown state; an arrived
        // address switches to paid waiting.
        return if (maxTimerAddress?.arrivalDate == null) {
            // Travel duration is passed only for non-contract orders; the late time is taken from
            // the estimated late arrival when present.
            val timerDateTime = OrderButtonTimeState.UntilDateEnd(
                lateDateTime = maxTimerAddress?.estimatedLateArrivalDatetime?.let { DateTime(it) },
                travelDuration = if (maxTimerAddress != null && !maxTimerAddress.isContractOrder) maxTimerAddress.courierTravelDuration else null
            )

            // The visible window length comes from the server setting in minutes. The end time is
            // the chosen deadline or null, and the fourth argument, passed as highlighted for the
            // depart timer, is true only for contract orders.
            ActionButton.ButtonState.TimerState(
                timerDateTime,
                Duration.standardMinutes(serverConfig.timeToShowLatePointTimerMinutes.toLong()),
                maxTimerDateTime?.let { DateTime(it) },
                maxTimerAddress?.isContractOrder ?: false
            )
        } else {
            // The address cannot be null here, because a null address has a null arrival date and
            // takes the first branch.
            buildPaidWaitingState(maxTimerAddress!!, order, paidWaitingProvider, resources)
        }
    }

    /**
     * Uncompleted means starting is available but has not happened yet.
     */
    private fun getUncompletedActions(params: OrderExecutionParams): MutableList<AddressAction> =
        mutableListOf<AddressAction>().apply {
            for (addressParams in params.addressesList) {
                if (addressParams.isAddressExecutionStartAvailable && !addressParams.isAddressExecutionStarted) {
                    add(toAddressAction(addressParams))
                }
            }
        }

    /**
     * Only finish availability is checked, regardless of whether execution has started.
     */
    private fun getPenaltyActions(params: OrderExecutionParams): MutableList<AddressAction> =
        mutableListOf<AddressAction>().apply {
            for (addressParams in params.addressesList) {
                if (addressParams.isAddressFinishAvailable) {
                    add(toAddressAction(addressParams))
                }
            }
        }

    /**
     * Builds the seven arguments in the order the free-waiting format expects: free minutes, the
     * price per timespan, the timespan length and the maximum paid minutes, each count followed by
     * its plural suffix.
     */
    private fun formatFreeWaitingDescription(
        resources: TranslationResolver,
        order: Order,
        action: AddressAction
    ): String {
        // Every slot is filled below; the empty initial values only size the array.
        val params = Array(7) { "" }

        params[0] = action.freeWaitingMinutes.toString()
        params[1] = getMinutesSuffix(action.freeWaitingMinutes)
        params[2] = formatPaidWaitingAmount(
            order.paidWaitingTimespanAmountMoney,
            order.paidWaitingTimespanAmountPoints
        )
        params[3] = order.paidWaitingTimespanLengthMinutes.toString()
        params[4] = getMinutesSuffix(order.paidWaitingTimespanLengthMinutes)
        params[5] = order.maxPaidWaitingMinutes.toString()
        params[6] = getMinutesSuffix(order.maxPaidWaitingMinutes)

        return resources.getStringFormatted(
            R.string.free_description_format,
            *params
        )
    }

    /**
     * The count is passed to PluralUtils with three minute-word resources, one for each plural
     * form.
     */
    private fun getMinutesSuffix(minutes: Int): String =
        PluralUtils.getPluralString(minutes, R.string.minutes_1, R.string.minutes_2_4, R.string.minutes_5_0)

    /**
     * Uses the same argument layout as the free description, minus the leading free-minutes pair.
     */
    private fun formatPaidWaitingDescription(resources: TranslationResolver, order: Order): String {
        val params = Array(5) { "" }

        params[0] = formatPaidWaitingAmount(
            order.paidWaitingTimespanAmountMoney,
            order.paidWaitingTimespanAmountPoints
        )
        params[1] = order.paidWaitingTimespanLengthMinutes.toString()
        params[2] = getMinutesSuffix(order.paidWaitingTimespanLengthMinutes)
        params[3] = order.maxPaidWaitingMinutes.toString()
        params[4] = getMinutesSuffix(order.maxPaidWaitingMinutes)

        return resources.getStringFormatted(
            R.string.paid_description_format,
            *params
        )
    }

    /**
     * Paid waiting needs a start time; without it no secondary state is shown.
     */
    private fun buildPaidWaitingState(
        action: AddressAction,
        order: Order,
        paidWaitingProvider: PaidWaitingService,
        resources: TranslationResolver
    ): ActionButton.ButtonState? {
        // paid waiting started
        val startPaidWaitingDateTime = action.startPaidWaitingDateTime
            ?: return null

        val orderId = order.id
        // paid waiting interrupted
        paidWaitingProvider.getInterruption(orderId, action.addressId)?.let {
            // A recorded interruption freezes the display at the span from paid-waiting start to
            // the interruption timestamp.
            return ActionButton.ButtonState.DurationState(
                Duration(startPaidWaitingDateTime, it.timestamp),
                resources.getString(R.string.paid_description_format_interrupted)
            )
        }

        // paid waiting not interrupted
        return ActionButton.ButtonState.PaidWaitingState(
            startPaidWaitingDateTime,
            if (clock.now().isBefore(startPaidWaitingDateTime)) {
                // Before the paid start, the free-waiting text is shown; for example, a start of
                // 10:10 at 10:05 gives the free description.
                formatFreeWaitingDescription(resources, order, action)
            } else {
                formatPaidWaitingDescription(resources, order)
            }
        )
    }

    /**
     * Returns on the first address that can be started; an empty list gives false.
     */
    private fun hasUncompletedActions(params: OrderExecutionParams): Boolean {
        for (addressParams in params.addressesList) {
            if (addressParams.isAddressExecutionStartAvailable) {
                return true
            }
        }
        return false
    }

    /**
     * Returns on the first address that can be finished; an empty list gives false.
     */
    private fun hasPenaltyActions(params: OrderExecutionParams): Boolean {
        for (addressParams in params.addressesList) {
            if (addressParams.isAddressFinishAvailable) {
                return true
            }
        }
        return false
    }

    /**
     * Public entry point; refresh is only forwarded to the mapper when it builds the execution
     * parameters.
     */
    fun createBottomButton(context: Context, order: Order, refresh: Boolean): ActionButton =
        createButton(context, order, mapper.buildExecutionParams(order, refresh))
}
