/*
 * Turns a stored contract row into a DetailedContract, copying most fields unchanged and parsing
 * the rest. Dates and status must be present and readable, or mapping throws. The raw Gson
 * elements for the start and finish points, payout data, payment rows, tariffs and similar time
 * slots are parsed only when they have the expected JSON shape. Otherwise they become null or an
 * empty list.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonElement
import com.zenberel.delivery.model.timeslots.local.ZensaRo
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import app.timeslot.id.TimeSlotId
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.contracts.ContractId
import ru.mibetec.model.shared.contracts.ContractStatus
import org.joda.time.DateTime
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Returns null for anything that is not a JSON object (JSON null, a primitive or an array), so a
 * missing start or finish point gives a null point instead of an error. The Gson element is turned
 * back into text because ZensaRo.fromJson takes an org.json object.
 */
private fun parseTimeslotRule(element: JsonElement): ZensaRo? {
    if (element.isJsonObject) {
        val jsonObject = JSONObject(element.toString())
        return ZensaRo.fromJson(jsonObject)
    }
    return null
}

fun ContractEntity.toDetailedContract(): DetailedContract {
    // Alias for the receiver, so the argument list below reads as entity.field.
    val entity = this

    // Throws IllegalStateException when startedDatetime or finishedDatetime is null, or when
    // ContractStatus.findByName does not recognize the status. DateTime.parse throws on date text
    // it cannot read. A null maxAllowedBuyoutAmount becomes BigDecimal.ZERO, while non-numeric
    // text makes BigDecimal throw NumberFormatException. The group is passed on as whatever
    // FilterGroup.findByName returns.
    return DetailedContract(
        id = ContractId(entity.timeSlotContractId),
        timeSlotId = TimeSlotId(entity.timeSlotId),
        isDropOffRequired = entity.isDropOffRequired,
        payment = entity.payment,
        startDateTime = entity.startedDatetime?.let { DateTime.parse(it) }
            ?: throw IllegalStateException("field 'startedDatetime' should exist in contract"),
        start = parseTimeslotRule(entity.rawStartPoint),
        finishDateTime = entity.finishedDatetime?.let { DateTime.parse(it) }
            ?: throw IllegalStateException("field 'finishedDatetime' should exist in contract"),
        finish = parseTimeslotRule(entity.rawFinishPoint),
        status = ContractStatus.findByName(entity.status) ?: throw IllegalStateException("status '${entity.status}'in Contract#${entity.timeSlotContractId} can't be handled"),
        group = FilterGroup.findByName(entity.group),
        maxAllowedBuyoutAmount = entity.maxAllowedBuyoutAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
        contractAbandonFee = entity.contractAbandonFee,
        contractLateAbandonFee = entity.contractLateAbandonFee,
        chargeAbandonFeeAsLate = entity.chargeAbandonFeeAsLate,
        abandonFeeApplyStart = entity.abandonFeeApplyStart,
        baseGuaranteeAmount = entity.baseGuaranteeAmount,
        estimatedPerMinuteGuaranteeAmount = entity.estimatedPerMinuteGuaranteeAmount,
        estimatedTotalGuaranteeAmount = entity.estimatedTotalGuaranteeAmount,
        passedPerMinuteGuaranteeAmount = entity.passedPerMinuteGuaranteeAmount,
        rulesTitle = entity.rulesTitle,
        rulesUrl = entity.rulesUrl,
        note = entity.note,
        vehicleTypeId = entity.vehicleTypeId,
        emptyRouteTitle = entity.emptyRouteTitle,
        emptyRouteSubtitle = entity.emptyRouteSubtitle,
        emptyRouteDescription = entity.emptyRouteDescription,
        mode = entity.timeslotMode,
        isCompositePaymentEnabled = entity.isCompositePaymentEnabled,
        guaranteedAmount = entity.guaranteedAmount,
        guaranteedAmountPerMinute = entity.guaranteedAmountPerMinute,
        manualAssignOrders = entity.manualAssignOrders,
        startPointArrivalInfo = entity.startPointArrivalInfo,
        isReturnToStartPointSupposed = entity.isReturnToStartPointSupposed,
        isManualOrdersSelectionAllowed = entity.isManualOrdersSelectionAllowed,
        isNewTimeslotTariff = entity.isNewTimeslotTariff,
        totalCourierPayment = entity.totalCourierPayment,
        isTotalCourierPaymentApproximate = entity.isTotalCourierPaymentApproximate,
        orders = entity.paymentRows,
        points = entity.timeslotRows,
        payoutDistributionData = if (entity.rawPayoutDistributionDate.isJsonObject) {
            // Payout data is rebuilt from the element's JSON text because its constructor takes an
            // org.json object. A JSON null, primitive or array gives null instead.
            DetailedContract.PayoutDistributionData(JSONObject(entity.rawPayoutDistributionDate.toString()))
        } else {
            null
        },
        paymentDetailRows = if (entity.rawPaymentDetailsRows.isJsonArray) {
            // Each element of the array must itself be a JSON object, since Gson's asJsonObject
            // throws IllegalStateException for any other element type.
            entity.rawPaymentDetailsRows.asJsonArray.map { PaymentDetailRow(it.asJsonObject) }
        } else {
            // Any non-array value, JSON null included, gives an empty list, so the result always
            // holds a list rather than null.
            listOf()
        },
        shortTariffDetails = if (entity.rawShortTariffDetails.isJsonObject) ApiTemplate(entity.rawShortTariffDetails.asJsonObject) else null,
        fullTariffDetails = if (entity.rawFullTariffDetails.isJsonArray) {
            // Same shape rule as the payment detail rows: an array of objects, each wrapped as an
            // ApiTemplate. The short tariff details above need a single object instead.
            entity.rawFullTariffDetails.asJsonArray.map { ApiTemplate(it.asJsonObject) }
        } else {
            listOf()
        },
        similarTimeSlots = if (entity.rawSimilarTimeSlots.isJsonArray) {
            // Like the payout data, each similar time slot goes through JSON text to reach the
            // org.json constructor, so every element must be a JSON object.
            entity.rawSimilarTimeSlots.asJsonArray.map { SimilarTimeslot(JSONObject(it.toString())) }
        } else {
            listOf()
        },
        bookable = entity.bookable,

    )
}
