/*
 * Builds the execution parameters for the order bottom button UI from an Order: one
 * OrderExecutionParams for the order and one AddressExecutionParams for each of its addresses.
 * buildExecutionParams copies order-level flags, works out two photo-required flags and calls
 * buildAddressItem for every address, keeping the order of order.addresses. buildAddressItem
 * combines the address state with pending actions from the optional ActionManager, the current
 * contract from ContractRepository and formatted date and currency text. The only state shared
 * between calls is the injected collaborators.
 */
package com.zenberel.delivery.ui.order_bottom_button.mapper

import android.text.TextUtils
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.ui.order_bottom_button.AddressExecutionParams
import com.zenberel.delivery.ui.order_bottom_button.OrderExecutionParams
import com.zenberel.delivery.ui.orders.OrderTextFormatter
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

/**
 * actionManager may be null; every pending-action check then gives false.
 */
class OrderExecutionMapper(private val actionManager: ActionManager?,
                           private val contractRepositoryContract: ContractRepository,
                           private val currencyFormatUtils: CurrencyFormatUtils,
                           private val dateFormatter: DateFormatter) {

    /**
     * orderHasChanges comes from the caller and is passed through unchanged, not read from the
     * order.
     */
    fun buildExecutionParams(order: Order,
                             orderHasChanges: Boolean): OrderExecutionParams {

        val addressItems: MutableList<AddressExecutionParams> = mutableListOf()
        val orderHasMyBid = order.isAccepted
        val orderType = order.type

        // A backpayment photo is requested only while the backpayment is not yet complete; for
        // example, required=true with complete=true gives false.
        val isBackpaymentPhotoRequired = order.isBackpaymentPhotoRequired
                && !order.isBackpaymentCompelete

        val backpaymentDetails = order.backPaymentDetails
        val backpaymentAmount = order.backpayment

        // TextUtils.isEmpty treats both a null and an empty URL as empty, so once a photo URL is
        // stored the flag turns false.
        val isCodPhotoRequired = order.isCourierCodPaymentPhotoRequired
                && TextUtils.isEmpty(order.courierCodPaymentPhotoUrl)

        val orderCodPayment = order.detailCurrencyCourierCodPayment
        val isTakingModeEnabled = order.isTakingModeEnabled
        val isContractOrder = order.isContractOrder

        // Each address gets exactly one AddressExecutionParams, in the same order; an order with
        // no addresses gives an empty addressesList.
        order.addresses.forEach { address ->
            addressItems.add(buildAddressItem(address, order))
        }

        val orderId = order.id
        val isCanRejectChanges = order.isOrderChangesConfirmationRequired

        return OrderExecutionParams(
                orderId = orderId,
                addressesList = addressItems,
                orderHasChanges = orderHasChanges,
                canRejectChanges = isCanRejectChanges,
                orderHasMyBid = orderHasMyBid,
                type = orderType,
                isBackpaymentRequired = isBackpaymentPhotoRequired,
                backpaymentDetails = backpaymentDetails,
                backpaymentAmount = backpaymentAmount,
                isCodPhotoRequired = isCodPhotoRequired,
                orderCodPayment = orderCodPayment,
                isTakingModeEnabled = isTakingModeEnabled,
                isContractOrder = isContractOrder
        )
    }

    /**
     * Precondition: order.startAddress and order.finishAddress must be non-null, because the !!
     * calls below throw NullPointerException otherwise.
     */
    fun buildAddressItem(address: Address, order: Order): AddressExecutionParams {

        val isExecuteStarted = address.isExecutionStarted
        val isOrderActive = order.type == Order.Type.ACTIVE
        val isAddressFinished = address.isFinished
        // The ids are compared ignoring case here, while isFirst below uses exact equality.
        val isFirstAddressPointed = order.startAddress!!.id.equals(address.id, ignoreCase = true)
        val isAddressCheckInStarted = address.isExecutionStarted
        // This reads whether the order's start address is finished, not the address being mapped.
        val isAddressCheckInFinished = order.startAddress!!.isFinished

        // A pending action for this address; the same lookup is repeated below for
        // isPrecheckInRequired.
        val isAddressPrecheckInRequired = actionManager?.hasAction(order.id, address.id)
                ?: false

        val isFirstAddressPrecheckInRequired = actionManager?.hasAction(order.id, order.startAddress!!.id)
                ?: false

        // Every argument is a positional Boolean, so their order must match the parameter order of
        // OrderTextFormatter.isCheckInAllowed.
        val isCheckInAllowed = OrderTextFormatter.isCheckInAllowed(
                isOrderActive,
                isAddressFinished,
                isFirstAddressPointed,
                isAddressCheckInStarted,
                isAddressCheckInFinished,
                isAddressPrecheckInRequired,
                isFirstAddressPrecheckInRequired,
                order.isContractOrder,
                address.isStartPointExecutionAllowed
        )

        val isFinishAddress = address.isFinished
        // Exposed as isCashedCheckinAvailableForAddress, so it is true exactly when
        // isAddressPrecheckInRequired is.
        val isPrecheckInRequired = actionManager?.hasAction(order.id, address.id) ?: false

        // Passed on as isAddressFinishAvailable. Because && short-circuits, actionManager is
        // consulted only for an unfinished address whose execution has started; with no
        // actionManager, no pending action is assumed.
        val shouldUseCountdown = !address.isFinished && address.isExecutionStarted
                && actionManager?.hasAction(order.id, address.id) != true

        // A stored sequence of 0 is shown as 1. sequence keeps the raw value.
        val sequence = address.sequence + 1
        val name = address.name

        // When isEmptyTimeStart is set, the start date is withheld and the formatter receives only
        // the finish date.
        val timeString = dateFormatter.formatInterval(DateFormatter.IntervalFormat.FULL,
                if (address.isEmptyTimeStart) null else address.courierStartDate,
                address.courierFinishDate)

        val isFirst = (order.startAddress!!.id == address.id)
        val isLast = (order.finishAddress!!.id == address.id)
        val courierPerson = address.person
        val latenessMinutes = address.latenessMinutes

        // arriveBefore uses the finish date, falls back to the start date, and is null only when
        // both are null.
        val courierETA = address.courierFinishDate ?: address.courierStartDate

        val arrivalDateTime = address.arrivalDateTime?.toDate()
        val latenessPenaltyAmount = address.latenessPenaltyAmount
        // signum() is used so that any zero scale counts as no penalty; 0.00 has signum 0 and
        // gives null, so only a non-zero amount is formatted.
        val detailedPenaltyAmount = if (latenessPenaltyAmount == null || latenessPenaltyAmount.signum() == 0)
            null
        else
            currencyFormatUtils.format(latenessPenaltyAmount)
        // The contract is fetched again for every address; when it is null, all three estimated
        // dates passed on below are null.
        val detailedContract = contractRepositoryContract.getContract()
        // Route points are matched by comparing the address id string with pointId.toString(), and
        // the first match wins.
        val routePointEntity = detailedContract?.points?.firstOrNull {
            address.id == it.pointId.toString()
        }
        // Whole seconds become a Joda Duration; for example, 90 gives a duration of 1.5 minutes,
        // and null stays null.
        val courierDuration = address.courierDurationSeconds?.let { Duration.standardSeconds(it.toLong()) }
        return AddressExecutionParams(
                orderId = order.id,
                addressId = address.id,
                isAddressExecutionStarted = isExecuteStarted,
                isAddressExecutionStartAvailable = isCheckInAllowed,
                isAddressFinished = isFinishAddress,
                isAddressFinishAvailable = shouldUseCountdown,
                isCashedCheckinAvailableForAddress = isPrecheckInRequired,
                position = sequence,
                address = name,
                timeString = timeString,
                isFirstAddress = isFirst,
                isLastAddress = isLast,
                personName = courierPerson,
                latenessMinutes = latenessMinutes,
                latenessPenaltyAmount = detailedPenaltyAmount,
                arriveBefore = courierETA,
                arrivalDate = arrivalDateTime,
                estimatedVisitedDatetime = routePointEntity?.estimatedVisitedDatetime?.toDate(),
                estimatedArrivalDatetime = routePointEntity?.estimatedArrivalDatetime?.toDate(),
                estimatedLateArrivalDatetime = routePointEntity?.estimatedLateArrivalDatetime?.toDate(),
                courierTravelDuration = courierDuration,
                latitude = address.lat,
                longitude = address.lon,
                availableCheckInMethods = address.checkInMethods,
                departTimerStart = address.departTimerStart,
                departTimerEnd = address.departTimerEnd,
                departPenaltyFee = address.departPenaltyFeeAmountOrZero,
                startPaidWaitingDateTime = address.startPaidWaitingDateTime,
                freeWaitingMinutes = address.freeWaitingMinutesTotal,
                isContractOrder = order.isContractOrder,
                sequence = address.sequence
        )
    }
}
