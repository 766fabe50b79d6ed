/*
 * Builds one immutable record of a courier's timeslot contract by merging a ContractDto with its
 * TimeslotDto, keeping several JSON blocks raw as Gson JsonElements for later parsing. The Factory
 * companion fills every constructor field with a defaulted or converted value and then assigns the
 * two mutable row lists, so an entity built any other way starts with both lists empty.
 * PayoutDistributionData and its nested Details parse org.json objects into title and detail pairs
 * with value equality. ContractEntity and both nested classes define equals, hashCode and toString
 * by hand. For ContractEntity these cover exactly the constructor properties, so the row lists
 * play no part in comparison, hashing or printing.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonArray
import com.zenberel.delivery.model.contract.dto.ContractDto
import com.zenberel.delivery.model.contract.dto.ContractTimeSlot
import com.zenberel.delivery.model.contract.dto.TimeslotDto
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.model.v0.manualassign.order.ManualAssignOrder
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.getJSONArrayOrEmpty
import ru.mibetec.base.utils.mapJsonObjects
import java.math.BigDecimal

/**
 * Every constructor property is a val. Only timeslotRows and paymentRows can change after
 * construction. Two entities with identical constructor values compare equal even when their row
 * lists differ.
 */
class ContractEntity(
    val timeSlotContractId: Long,
    val timeSlotId: Long,
    val isDropOffRequired: Boolean,
    val payment: BigDecimal,
    val startedDatetime: String?,
    val rawStartPoint: JsonElement,
    val finishedDatetime: String?,
    val rawFinishPoint: JsonElement,
    val status: String,
    val group: String,
    val maxAllowedBuyoutAmount: String?,
    val contractAbandonFee: BigDecimal?,
    val contractLateAbandonFee: BigDecimal?,
    val chargeAbandonFeeAsLate: Boolean,
    val abandonFeeApplyStart: DateTime?,
    val baseGuaranteeAmount: BigDecimal,
    val estimatedPerMinuteGuaranteeAmount: BigDecimal,
    val estimatedTotalGuaranteeAmount: BigDecimal,
    val passedPerMinuteGuaranteeAmount: BigDecimal,
    val rulesTitle: String?,
    val rulesUrl: String?,
    val note: String?,
    val vehicleTypeId: Long,
    val emptyRouteTitle: String?,
    val emptyRouteSubtitle: String?,
    val emptyRouteDescription: String?,
    val timeslotMode: TimeslotMode,
    val isCompositePaymentEnabled: Boolean,
    val guaranteedAmount: BigDecimal?,
    val guaranteedAmountPerMinute: BigDecimal?,
    val manualAssignOrders: List<ManualAssignOrder>,
    val startPointArrivalInfo: StartPointArrivalInfo?,
    val isReturnToStartPointSupposed: Boolean,
    val isManualOrdersSelectionAllowed: Boolean,
    val isNewTimeslotTariff: Boolean,
    val totalCourierPayment: BigDecimal,
    val isTotalCourierPaymentApproximate: Boolean,
    val rawPayoutDistributionDate: JsonElement,
    val rawPaymentDetailsRows: JsonElement,
    val rawShortTariffDetails: JsonElement,
    val rawFullTariffDetails: JsonElement,
    val rawSimilarTimeSlots: JsonElement,
    val bookable: Boolean
) {
    // Holds the converted route points. It is declared outside the constructor so that create can
    // fill it after the entity exists. It stays empty when nothing assigns it, and create also
    // leaves it empty when the contract has no route points.
    var timeslotRows: List<RoutePointEntity> = emptyList()
    // Holds the contract's orders, each converted by OrderEntity.create. As with timeslotRows, it
    // starts empty and only create or a later caller replaces it.
    var paymentRows: List<OrderEntity> = emptyList()


    enum class Status {
        ACTIVE,
        CANCELLED,
        COMPLETED
    }

    // Because the companion is named Factory, create is reachable both as ContractEntity.create
    // and as ContractEntity.Factory.create.
    companion object Factory {
        /**
         * The contract supplies the ids, progress times, guarantee amounts and raw payment
         * components. The timeslot supplies the rules texts, fees, route texts, tariff data and
         * booking flags. Each manual assign order is converted with ManualAssignOrder.toOrder,
         * keeping its position in the list, so an empty orders argument gives an empty
         * manualAssignOrders.
         */
        fun create(contract: ContractDto, timeslot: TimeslotDto, orders: List<ContractTimeSlot.ManualAssignOrder>): ContractEntity {
            // Only a missing timeSlotContractId or timeSlotId throws IllegalStateException. Every
            // other absent value falls back instead. Payment, guarantee and total payment amounts
            // become zero, status becomes "active", group becomes "shared" and timeslot mode
            // becomes REGULAR. Absent flags become false, and raw JSON blocks become
            // JsonNull.INSTANCE, except rawFullTariffDetails, which falls back to JsonArray().
            // isNewTimeslotTariff is true exactly when the timeslot carries a tariff.
            // abandonFeeApplyStart goes through the Joda DateTime constructor, which throws
            // IllegalArgumentException on a value it cannot convert.
            val contractEntity = ContractEntity(
                timeSlotContractId = contract.timeSlotContractId ?: throw IllegalStateException("field 'timeSlotContractId' should exist"),
                timeSlotId = contract.timeSlotId ?: throw IllegalStateException("field 'timeSlotId' should exist"),
                isDropOffRequired = contract.isDropOffRequired,
                payment = contract.payment?.toBigDecimal() ?: BigDecimal.ZERO,
                startedDatetime = contract.startedDatetime,
                rawStartPoint = contract.startPoint,
                finishedDatetime = contract.finishedDatetime,
                rawFinishPoint = contract.finishPoint,
                status = contract.status ?: "active",
                group = timeslot.filterGroup ?: "shared",
                maxAllowedBuyoutAmount = timeslot.maxAllowedBuyoutAmount,
                contractAbandonFee = timeslot.contractAbandonFee?.toBigDecimal(),
                contractLateAbandonFee = timeslot.contractLateAbandonFee?.toBigDecimal(),
                chargeAbandonFeeAsLate = contract.chargeAbandonFeeAsLate ?: false,
                abandonFeeApplyStart = timeslot.abandonFeeApplyBeginDatetime?.let(::DateTime),
                baseGuaranteeAmount = contract.baseGuaranteeAmount?.toBigDecimal() ?: BigDecimal.ZERO,
                estimatedPerMinuteGuaranteeAmount = contract.estimatedPerMinuteGuaranteeAmount?.toBigDecimal() ?: BigDecimal.ZERO,
                estimatedTotalGuaranteeAmount = contract.estimatedTotalGuaranteeAmount?.toBigDecimal() ?: BigDecimal.ZERO,
                passedPerMinuteGuaranteeAmount = contract.passedPerMinuteGuaranteeAmount?.toBigDecimal() ?: BigDecimal.ZERO,
                rulesTitle = timeslot.rulesTitle,
                rulesUrl = timeslot.rulesUrl,
                note = timeslot.notesForCourier,
                vehicleTypeId = timeslot.vehicleTypeId,
                emptyRouteTitle = timeslot.title,
                emptyRouteSubtitle = timeslot.subtitle,
                emptyRouteDescription = timeslot.description,
                timeslotMode = timeslot.timeslotMode ?: TimeslotMode.REGULAR,
                isCompositePaymentEnabled = contract.isCompositePaymentEnabled ?: false,
                guaranteedAmount = timeslot.guaranteedAmount?.toBigDecimal(),
                guaranteedAmountPerMinute = timeslot.guaranteeAmountPerMinute?.toBigDecimal(),
                manualAssignOrders = orders.map { ManualAssignOrder.toOrder(it) },
                startPointArrivalInfo = contract.startPointArrivalInfo?.let { StartPointArrivalInfo(it) },
                isReturnToStartPointSupposed = timeslot.returnToStartPointSupposed,
                isManualOrdersSelectionAllowed = timeslot.manualOrdersSelectionAllowed,
                isNewTimeslotTariff = timeslot.tariff != null,
                totalCourierPayment = timeslot.totalCourierPaymentAmount?.toBigDecimal() ?: BigDecimal.ZERO,
                isTotalCourierPaymentApproximate = timeslot.totalCourierPaymentAmountApproximate,
                rawPayoutDistributionDate = contract.components?.payoutDistribution ?: JsonNull.INSTANCE,
                rawPaymentDetailsRows = contract.components?.paymentDetails ?: JsonNull.INSTANCE,
                rawShortTariffDetails = timeslot.uiComponents?.shortDetails ?: JsonNull.INSTANCE,
                rawFullTariffDetails = timeslot.uiComponents?.fullDetails ?: JsonArray(),
                rawSimilarTimeSlots = timeslot.similarTimeSlots,
                bookable = timeslot.bookable,
            )
            // Runs after the constructor because the row lists are not constructor parameters. A
            // null orders list yields an empty list, and each order keeps its position. A failure
            // inside OrderEntity.create propagates out of create, so no entity is returned.
            contractEntity.paymentRows = contract.orders?.map { OrderEntity.create(it) } ?: emptyList()
            // Route points are handled the same way as orders: a null list becomes empty, and the
            // order is kept as given. The entity is returned only after both lists have been
            // assigned.
            contractEntity.timeslotRows = contract.routePoints?.map { RoutePointEntity.create(it) } ?: emptyList()
            return contractEntity
        }
    }

    // Pairs a title template with an ordered list of signed detail lines. Equality is by value, so
    // two instances parsed from the same JSON compare equal when ApiTemplate itself compares by
    // value.
    class PayoutDistributionData(
        val title: ApiTemplate,
        val details: List<Details>,
    ) {
        /**
         * The "title" key is required: getJSONObject throws JSONException when it is absent or not
         * an object. The details are read through getJSONArrayOrEmpty, and each object is turned
         * into a Details in array order.
         */
        constructor(obj: JSONObject) : this(
            title = ApiTemplate(obj.getJSONObject("title")),
            details = obj.getJSONArrayOrEmpty("details").mapJsonObjects { Details(it) },
        )

        /**
         * Compares title and then the details list. List equality is element by element and
         * depends on order, so the same details in a different order make the instances unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayoutDistributionData) return false

            if (title != other.title) return false
            if (details != other.details) return false

            return true
        }

        /**
         * Combines the two hashes in the same order that equals compares them. For example, a
         * title hash of 7 and a details hash of 3 give 31 * 7 + 3 = 220. Equal instances therefore
         * always hash alike.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + details.hashCode()
            return result
        }

        override fun toString(): String {
            return "PayoutDistributionData(title=$title, details=$details)"
        }

        /**
         * One line of the payout distribution: a sign string shown next to a title template.
         */
        class Details(
            val sign: String,
            val title: ApiTemplate,
        ) {
            /**
             * Both keys are required. getString and getJSONObject throw JSONException when "sign"
             * or "title" is absent, and that exception aborts the parsing of the enclosing
             * PayoutDistributionData as well.
             */
            constructor(obj: JSONObject) : this(
                sign = obj.getString("sign"),
                title = ApiTemplate(obj.getJSONObject("title")),
            )

            /**
             * Two Details are equal only when both the sign strings and the title templates are
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Details) return false

                if (sign != other.sign) return false
                if (title != other.title) return false

                return true
            }

            /**
             * Uses the same 31-multiplier scheme as PayoutDistributionData. For example, a sign
             * hash of 2 and a title hash of 5 give 31 * 2 + 5 = 67.
             */
            override fun hashCode(): Int {
                var result = sign.hashCode()
                result = 31 * result + title.hashCode()
                return result
            }

            override fun toString(): String {
                return "Details(sign=$sign, title=$title)"
            }
        }
    }

    // Checks identity first, then the type, then each constructor property in declaration order,
    // returning false at the first difference. timeslotRows and paymentRows are never consulted.
    // Any property added to the constructor must be added here, in hashCode and in toString to
    // keep the three consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractEntity) return false

        if (timeSlotContractId != other.timeSlotContractId) return false
        if (timeSlotId != other.timeSlotId) return false
        if (isDropOffRequired != other.isDropOffRequired) return false
        // BigDecimal equality takes scale into account. A payment of 1.0 and one of 1.00 therefore
        // make two entities unequal even though the amounts match numerically. This applies to
        // every BigDecimal property below as well.
        if (payment != other.payment) return false
        if (startedDatetime != other.startedDatetime) return false
        // Gson JsonElement subclasses compare by content, so two separately parsed but identical
        // JSON blocks are equal. JsonNull equals any other JsonNull.
        if (rawStartPoint != other.rawStartPoint) return false
        if (finishedDatetime != other.finishedDatetime) return false
        if (rawFinishPoint != other.rawFinishPoint) return false
        if (status != other.status) return false
        if (group != other.group) return false
        if (maxAllowedBuyoutAmount != other.maxAllowedBuyoutAmount) return false
        if (contractAbandonFee != other.contractAbandonFee) return false
        if (contractLateAbandonFee != other.contractLateAbandonFee) return false
        if (chargeAbandonFeeAsLate != other.chargeAbandonFeeAsLate) return false
        // Joda DateTime equality compares the instant, the chronology and the time zone. The same
        // moment expressed in two different zones makes the entities unequal.
        if (abandonFeeApplyStart != other.abandonFeeApplyStart) return false
        if (baseGuaranteeAmount != other.baseGuaranteeAmount) return false
        if (estimatedPerMinuteGuaranteeAmount != other.estimatedPerMinuteGuaranteeAmount) return false
        if (estimatedTotalGuaranteeAmount != other.estimatedTotalGuaranteeAmount) return false
        if (passedPerMinuteGuaranteeAmount != other.passedPerMinuteGuaranteeAmount) return false
        if (rulesTitle != other.rulesTitle) return false
        if (rulesUrl != other.rulesUrl) return false
        if (note != other.note) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        if (emptyRouteTitle != other.emptyRouteTitle) return false
        if (emptyRouteSubtitle != other.emptyRouteSubtitle) return false
        if (emptyRouteDescription != other.emptyRouteDescription) return false
        if (timeslotMode != other.timeslotMode) return false
        if (isCompositePaymentEnabled != other.isCompositePaymentEnabled) return false
        if (guaranteedAmount != other.guaranteedAmount) return false
        if (guaranteedAmountPerMinute != other.guaranteedAmountPerMinute) return false
        // List equality here depends on order and on ManualAssignOrder's own equals for each
        // element.
        if (manualAssignOrders != other.manualAssignOrders) return false
        if (startPointArrivalInfo != other.startPointArrivalInfo) return false
        if (isReturnToStartPointSupposed != other.isReturnToStartPointSupposed) return false
        if (isManualOrdersSelectionAllowed != other.isManualOrdersSelectionAllowed) return false
        if (isNewTimeslotTariff != other.isNewTimeslotTariff) return false
        if (totalCourierPayment != other.totalCourierPayment) return false
        if (isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate) return false
        if (rawPayoutDistributionDate != other.rawPayoutDistributionDate) return false
        if (rawPaymentDetailsRows != other.rawPaymentDetailsRows) return false
        if (rawShortTariffDetails != other.rawShortTariffDetails) return false
        if (rawFullTariffDetails != other.rawFullTariffDetails) return false
        if (rawSimilarTimeSlots != other.rawSimilarTimeSlots) return false
        if (bookable != other.bookable) return false

        return true
    }

    // Booleans hash as 1 or 0
    override fun hashCode(): Int {
        // Folds each property in the same order as equals, multiplying the running value by 31
        // before adding the next hash. A nullable property contributes 0 when it is null. For
        // example, a contract id of 5, a timeslot id of 2 and a required drop-off give 5, then 31
        // * 5 + 2 = 157, then 31 * 157 + 1 = 4868. Int overflow wraps silently, which is expected
        // for hashes.
        var result = timeSlotContractId.hashCode()
        result = 31 * result + timeSlotId.hashCode()
        result = 31 * result + (if (isDropOffRequired) 1 else 0)
        // BigDecimal.hashCode also depends on scale, which keeps it consistent with the
        // scale-sensitive equals above. Amounts of 1.0 and 1.00 therefore hash differently.
        result = 31 * result + payment.hashCode()
        result = 31 * result + (startedDatetime?.hashCode() ?: 0)
        result = 31 * result + rawStartPoint.hashCode()
        result = 31 * result + (finishedDatetime?.hashCode() ?: 0)
        result = 31 * result + rawFinishPoint.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + (maxAllowedBuyoutAmount?.hashCode() ?: 0)
        result = 31 * result + (contractAbandonFee?.hashCode() ?: 0)
        result = 31 * result + (contractLateAbandonFee?.hashCode() ?: 0)
        result = 31 * result + (if (chargeAbandonFeeAsLate) 1 else 0)
        result = 31 * result + (abandonFeeApplyStart?.hashCode() ?: 0)
        result = 31 * result + baseGuaranteeAmount.hashCode()
        result = 31 * result + estimatedPerMinuteGuaranteeAmount.hashCode()
        result = 31 * result + estimatedTotalGuaranteeAmount.hashCode()
        result = 31 * result + passedPerMinuteGuaranteeAmount.hashCode()
        result = 31 * result + (rulesTitle?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + vehicleTypeId.hashCode()
        result = 31 * result + (emptyRouteTitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteSubtitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteDescription?.hashCode() ?: 0)
        // An enum's hashCode is identity based and can differ between runs of the process. Hash
        // values from this method are therefore only meaningful within a single run.
        result = 31 * result + timeslotMode.hashCode()
        result = 31 * result + (if (isCompositePaymentEnabled) 1 else 0)
        result = 31 * result + (guaranteedAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteedAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + manualAssignOrders.hashCode()
        result = 31 * result + (startPointArrivalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (isReturnToStartPointSupposed) 1 else 0)
        result = 31 * result + (if (isManualOrdersSelectionAllowed) 1 else 0)
        result = 31 * result + (if (isNewTimeslotTariff) 1 else 0)
        result = 31 * result + totalCourierPayment.hashCode()
        result = 31 * result + (if (isTotalCourierPaymentApproximate) 1 else 0)
        result = 31 * result + rawPayoutDistributionDate.hashCode()
        result = 31 * result + rawPaymentDetailsRows.hashCode()
        result = 31 * result + rawShortTariffDetails.hashCode()
        result = 31 * result + rawFullTariffDetails.hashCode()
        result = 31 * result + rawSimilarTimeSlots.hashCode()
        result = 31 * result + (if (bookable) 1 else 0)
        return result
    }

    // Prints every constructor property in declaration order, leaving out the two row lists. The
    // raw JSON blocks appear through JsonElement.toString, which renders them as JSON text.
    override fun toString(): String {
        return "ContractEntity(" +
            "timeSlotContractId=$timeSlotContractId, " +
            "timeSlotId=$timeSlotId, " +
            "isDropOffRequired=$isDropOffRequired, " +
            "payment=$payment, " +
            "startedDatetime=$startedDatetime, " +
            "rawStartPoint=$rawStartPoint, " +
            "finishedDatetime=$finishedDatetime, " +
            "rawFinishPoint=$rawFinishPoint, " +
            "status=$status, " +
            "group=$group, " +
            "maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, " +
            "contractAbandonFee=$contractAbandonFee, " +
            "contractLateAbandonFee=$contractLateAbandonFee, " +
            "chargeAbandonFeeAsLate=$chargeAbandonFeeAsLate, " +
            "abandonFeeApplyStart=$abandonFeeApplyStart, " +
            "baseGuaranteeAmount=$baseGuaranteeAmount, " +
            "estimatedPerMinuteGuaranteeAmount=$estimatedPerMinuteGuaranteeAmount, " +
            "estimatedTotalGuaranteeAmount=$estimatedTotalGuaranteeAmount, " +
            "passedPerMinuteGuaranteeAmount=$passedPerMinuteGuaranteeAmount, " +
            "rulesTitle=$rulesTitle, " +
            "rulesUrl=$rulesUrl, " +
            "note=$note, " +
            "vehicleTypeId=$vehicleTypeId, " +
            "emptyRouteTitle=$emptyRouteTitle, " +
            "emptyRouteSubtitle=$emptyRouteSubtitle, " +
            "emptyRouteDescription=$emptyRouteDescription, " +
            "timeslotMode=$timeslotMode, " +
            "isCompositePaymentEnabled=$isCompositePaymentEnabled, " +
            "guaranteedAmount=$guaranteedAmount, " +
            "guaranteedAmountPerMinute=$guaranteedAmountPerMinute, " +
            "manualAssignOrders=$manualAssignOrders, " +
            "startPointArrivalInfo=$startPointArrivalInfo, " +
            "isReturnToStartPointSupposed=$isReturnToStartPointSupposed, " +
            "isManualOrdersSelectionAllowed=$isManualOrdersSelectionAllowed, " +
            "isNewTimeslotTariff=$isNewTimeslotTariff, " +
            "totalCourierPayment=$totalCourierPayment, " +
            "isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate, " +
            "rawPayoutDistributionDate=$rawPayoutDistributionDate, " +
            "rawPaymentDetailsRows=$rawPaymentDetailsRows, " +
            "rawShortTariffDetails=$rawShortTariffDetails, " +
            "rawFullTariffDetails=$rawFullTariffDetails, " +
            "rawSimilarTimeSlots=$rawSimilarTimeSlots, " +
            "bookable=$bookable" +
            ")"
    }
}
