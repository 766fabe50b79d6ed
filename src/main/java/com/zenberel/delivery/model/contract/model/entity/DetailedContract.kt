/*
 * Holds the full details of one contract as a value object. Equality, hashing and text output are
 * written by hand and cover every constructor property. The nested payout breakdown is the only
 * part built from JSON here. Its secondary constructor reads a title object and a details array,
 * and turns each array element into a PayoutDetail through that class's own JSON constructor.
 * DetailedContract itself is not parsed in this code, so callers must supply every value. When a
 * property is added or removed, equals, hashCode and toString must all be updated together, or
 * equal objects can hash differently or print incomplete state.
 */
package com.zenberel.delivery.model.contract.model.entity

import app.timeslot.id.TimeSlotId
import com.zenberel.delivery.model.timeslots.local.ZensaRo
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.model.v0.manualassign.order.ManualAssignOrder
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.getJSONArrayOrEmpty
import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.model.order.local.PaymentDetailRow
import ru.mibetec.model.shared.contracts.ContractId
import ru.mibetec.model.shared.contracts.ContractStatus
import java.math.BigDecimal

/**
 * Every property is a val, so a reference cannot be reassigned after construction. The list
 * properties are typed as List, so whether their contents can change depends on the list the
 * caller passes in. isDropOffRequired is private and is read only by equals, hashCode and
 * toString, so it affects equality even though no caller can read it.
 */
class DetailedContract(
    val id: ContractId,
    val timeSlotId: TimeSlotId,
    private val isDropOffRequired: Boolean,
    val payment: BigDecimal,
    val startDateTime: DateTime,
    val start: ZensaRo?,
    val finishDateTime: DateTime,
    val finish: ZensaRo?,
    val status: ContractStatus,
    val group: FilterGroup,
    val maxAllowedBuyoutAmount: BigDecimal,
    val contractAbandonFee: BigDecimal?,
    val contractLateAbandonFee: BigDecimal?,
    val chargeAbandonFeeAsLate: Boolean,
    val abandonFeeApplyStart: DateTime?,
    // Гарантированная оплата (base)
    val baseGuaranteeAmount: BigDecimal,
    // Гарантированная оплата (estimated_per_minute)
    val estimatedPerMinuteGuaranteeAmount: BigDecimal,
    // Гарантированная оплата (estimated_total)
    val estimatedTotalGuaranteeAmount: BigDecimal,
    // Гарантированная оплата (passed_per_minute)
    val passedPerMinuteGuaranteeAmount: BigDecimal,
    val rulesTitle: String?,
    val rulesUrl: String?,
    val note: String?,
    val vehicleTypeId: Long,
    val emptyRouteTitle: String?,
    val emptyRouteSubtitle: String?,
    val emptyRouteDescription: String?,
    val mode: TimeslotMode,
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
    val orders: List<OrderEntity>,
    val points: List<RoutePointEntity>,
    val payoutDistributionData: PayoutDistributionData?,
    val paymentDetailRows: List<PaymentDetailRow>,
    val shortTariffDetails: ApiTemplate?,
    val fullTariffDetails: List<ApiTemplate>,
    val similarTimeSlots: List<SimilarTimeslot>,
    val bookable: Boolean
) {

    // Holds a payout breakdown as one title template plus an ordered list of detail rows; the
    // order of the rows counts toward equality.
    class PayoutDistributionData(
        val title: ApiTemplate,
        val details: List<PayoutDetail>
    ) {

        /**
         * getJSONObject throws JSONException when "title" is absent or is not an object, so a
         * payload without a title fails here. The details array goes through getJSONArrayOrEmpty,
         * and mapJsonObjects builds one PayoutDetail from each element, so a malformed element
         * fails the whole constructor.
         */
        @Throws(JSONException::class)
        constructor(obj: JSONObject) : this(
            title = ApiTemplate(obj.getJSONObject("title")),
            details = obj.getJSONArrayOrEmpty("details").mapJsonObjects { PayoutDetail(it) }
        )

        /**
         * One row of the payout breakdown: a sign string shown next to a title template.
         */
        class PayoutDetail(
            val sign: String,
            val title: ApiTemplate
        ) {
            // getString throws JSONException when "sign" is missing, and a failure in either field
            // aborts the whole row; the empty body adds nothing after delegation.
            @Throws(JSONException::class)
            constructor(obj: JSONObject) : this(
                sign = obj.getString("sign"),
                title = ApiTemplate(obj.getJSONObject("title"))
            ) {
            }

            // Two rows are equal only when both sign and title are equal; the identity check skips
            // the field comparisons when the same instance is compared with itself.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PayoutDetail) return false

                if (sign != other.sign) return false
                if (title != other.title) return false

                return true
            }

            // Combines the two fields in the order equals checks them. For example, sign "+" has
            // String hash 43, so the result is 31 * 43 + title.hashCode(), which is 1333 plus the
            // title's hash; Int overflow wraps silently.
            override fun hashCode(): Int {
                var result = sign.hashCode()
                result = 31 * result + title.hashCode()
                return result
            }

            override fun toString(): String {
                return "Details(sign=$sign, title=$title)"
            }
        }

        /**
         * Compares the title, then the details list element by element in order, so the same rows
         * in another order make the objects unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayoutDistributionData) return false

            if (title != other.title) return false
            if (details != other.details) return false

            return true
        }

        /**
         * Uses the same two fields as equals, so equal breakdowns always give equal hashes.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + details.hashCode()
            return result
        }

        override fun toString(): String {
            return "PayoutDistributionData(title=$title, details=$details)"
        }
    }

    // Compares all constructor properties, including the private isDropOffRequired, and returns
    // false at the first mismatch. Nullable properties are equal when both sides are null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailedContract) return false

        if (id != other.id) return false
        if (timeSlotId != other.timeSlotId) return false
        if (isDropOffRequired != other.isDropOffRequired) return false
        // BigDecimal equality is sensitive to scale, so a payment of 1.0 is not equal to 1.00 even
        // though the amounts match numerically; the same holds for every amount field below.
        if (payment != other.payment) return false
        // Joda DateTime equality compares both the instant and the chronology, including the time
        // zone, so the same moment expressed in two zones counts as unequal.
        if (startDateTime != other.startDateTime) return false
        if (start != other.start) return false
        if (finishDateTime != other.finishDateTime) return false
        if (finish != other.finish) return false
        if (status != other.status) return false
        if (group != other.group) return false
        if (maxAllowedBuyoutAmount != other.maxAllowedBuyoutAmount) return false
        if (contractAbandonFee != other.contractAbandonFee) return false
        if (contractLateAbandonFee != other.contractLateAbandonFee) return false
        if (chargeAbandonFeeAsLate != other.chargeAbandonFeeAsLate) return false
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
        if (mode != other.mode) return false
        if (isCompositePaymentEnabled != other.isCompositePaymentEnabled) return false
        if (guaranteedAmount != other.guaranteedAmount) return false
        if (guaranteedAmountPerMinute != other.guaranteedAmountPerMinute) return false
        if (manualAssignOrders != other.manualAssignOrders) return false
        if (startPointArrivalInfo != other.startPointArrivalInfo) return false
        if (isReturnToStartPointSupposed != other.isReturnToStartPointSupposed) return false
        if (isManualOrdersSelectionAllowed != other.isManualOrdersSelectionAllowed) return false
        if (isNewTimeslotTariff != other.isNewTimeslotTariff) return false
        if (totalCourierPayment != other.totalCourierPayment) return false
        if (isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate) return false
        // List equality runs in order and uses each element's own equals, so reordered orders or
        // points make the contracts unequal.
        if (orders != other.orders) return false
        if (points != other.points) return false
        if (payoutDistributionData != other.payoutDistributionData) return false
        if (paymentDetailRows != other.paymentDetailRows) return false
        if (shortTariffDetails != other.shortTariffDetails) return false
        if (fullTariffDetails != other.fullTariffDetails) return false
        if (similarTimeSlots != other.similarTimeSlots) return false
        if (bookable != other.bookable) return false

        return true
    }

    // Follows the standard 31-multiplier chain over the same properties in the same order as
    // equals, which keeps the rule that equal objects hash equally. Adding a property to only one
    // of the two methods would break HashMap and HashSet lookups.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timeSlotId.hashCode()
        // Booleans contribute 1 for true and 0 for false, so flipping any flag changes the running
        // hash.
        result = 31 * result + (if (isDropOffRequired) 1 else 0)
        result = 31 * result + payment.hashCode()
        result = 31 * result + startDateTime.hashCode()
        // A null nullable property contributes 0, so a null start and a start whose hash happens
        // to be 0 mix in the same value at this step.
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + finishDateTime.hashCode()
        result = 31 * result + (finish?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + maxAllowedBuyoutAmount.hashCode()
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
        // Long.hashCode folds the high 32 bits into the low ones with XOR; for a small id such as
        // 5 the contribution is just 5.
        result = 31 * result + vehicleTypeId.hashCode()
        result = 31 * result + (emptyRouteTitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteSubtitle?.hashCode() ?: 0)
        result = 31 * result + (emptyRouteDescription?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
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
        result = 31 * result + orders.hashCode()
        result = 31 * result + points.hashCode()
        result = 31 * result + (payoutDistributionData?.hashCode() ?: 0)
        result = 31 * result + paymentDetailRows.hashCode()
        result = 31 * result + (shortTariffDetails?.hashCode() ?: 0)
        result = 31 * result + fullTariffDetails.hashCode()
        result = 31 * result + similarTimeSlots.hashCode()
        result = 31 * result + (if (bookable) 1 else 0)
        return result
    }

    // Prints every property, including the private isDropOffRequired and the nested lists, so the
    // output of a contract with many orders or points can be long.
    override fun toString(): String {
        return "DetailedContract(id=$id, timeSlotId=$timeSlotId, isDropOffRequired=$isDropOffRequired, payment=$payment, startDateTime=$startDateTime, start=$start, finishDateTime=$finishDateTime, finish=$finish, status=$status, group=$group, maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, contractAbandonFee=$contractAbandonFee, contractLateAbandonFee=$contractLateAbandonFee, chargeAbandonFeeAsLate=$chargeAbandonFeeAsLate, abandonFeeApplyStart=$abandonFeeApplyStart, baseGuaranteeAmount=$baseGuaranteeAmount, estimatedPerMinuteGuaranteeAmount=$estimatedPerMinuteGuaranteeAmount, estimatedTotalGuaranteeAmount=$estimatedTotalGuaranteeAmount, passedPerMinuteGuaranteeAmount=$passedPerMinuteGuaranteeAmount, rulesTitle=$rulesTitle, rulesUrl=$rulesUrl, note=$note, vehicleTypeId=$vehicleTypeId, emptyRouteTitle=$emptyRouteTitle, emptyRouteSubtitle=$emptyRouteSubtitle, emptyRouteDescription=$emptyRouteDescription, mode=$mode, isCompositePaymentEnabled=$isCompositePaymentEnabled, guaranteedAmount=$guaranteedAmount, guaranteedAmountPerMinute=$guaranteedAmountPerMinute, manualAssignOrders=$manualAssignOrders, startPointArrivalInfo=$startPointArrivalInfo, isReturnToStartPointSupposed=$isReturnToStartPointSupposed, isManualOrdersSelectionAllowed=$isManualOrdersSelectionAllowed, isNewTimeslotTariff=$isNewTimeslotTariff, totalCourierPayment=$totalCourierPayment, isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate, orders=$orders, points=$points, payoutDistributionData=$payoutDistributionData, paymentDetailRows=$paymentDetailRows, shortTariffDetails=$shortTariffDetails, fullTariffDetails=$fullTariffDetails, similarTimeSlots=$similarTimeSlots, bookable=$bookable)"
    }


}
