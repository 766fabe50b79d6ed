/*
 * Models one courier timeslot contract parsed from JSON. fromJson pulls the optional ui_components
 * object and hands it, with the contract object, to parseContract, which maps each key, applies
 * fallbacks and builds the data class. Derived properties give the wrapped contract id, the span
 * between start and finish, and a cancel flag. toString is written by hand and prints every
 * constructor field under the label Contract.
 */
package com.zenberel.delivery.model.timeslots.local

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.Duration
import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.base.utils.getBooleanOrNull
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.safeString
import ru.mibetec.model.shared.contracts.ContractId
import ru.mibetec.model.shared.contracts.ContractStatus

/**
 * Private fields stay hidden from callers but still take part in the generated equals, hashCode
 * and copy.
 */
data class TimeslotContract(
    val timeSlotContractId: Long,
    val timeSlotId: Long,
    private val isDropOffRequired: Boolean,
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val status: ContractStatus,
    val startingPoint: ZensaRo?,
    val finishPoint: ZensaRo?,
    private val isChargeAbandonFeeAsLate: Boolean,
    val payment: BigDecimal,
    val customNote: String?,
    private val modeName: String?,
    private val isImportantNote: Boolean,
    private val payoutDistributionData: ContractEntity.PayoutDistributionData?
) {
    val contractId: ContractId
        get() = ContractId(timeSlotContractId)

    /**
     * Computed once at construction, not on each access. Joda gives a negative duration when
     * finish precedes start; for example, start 10:00 and finish 12:30 give two and a half hours.
     */
    val duration: Duration = Duration(startDateTime, finishDateTime)
    /**
     * Every status other than CANCELED reads as false.
     */
    val isCanceled: Boolean
        get() = status == ContractStatus.CANCELED

    /**
     * Order of the contract among the day's finished ones: its start.
     */
    val sortOrder: DateTime
        get() = startDateTime

    /**
     * Lists all fields, private ones included, in constructor order.
     */
    override fun toString(): String {
        return "Contract(timeSlotContractId=$timeSlotContractId, timeSlotId=$timeSlotId, " +
            "isDropOffRequired=$isDropOffRequired, startDateTime=$startDateTime, finishDateTime=$finishDateTime, " +
            "status=$status, startingPoint=$startingPoint, finishPoint=$finishPoint, " +
            "isChargeAbandonFeeAsLate=$isChargeAbandonFeeAsLate, payment=$payment, customNote=$customNote, " +
            "modeName=$modeName, isImportantNote=$isImportantNote, payoutDistributionData=$payoutDistributionData)"
    }

    companion object {
        /**
         * ui_components is optional, so a contract without it gets null payout distribution data.
         */
        fun fromJson(jsonObject: JSONObject): TimeslotContract {
            return parseContract(
                jsonObject,
                jsonObject.getJSONObjectOrNull("ui_components")
            )
        }

        private fun parseContract(jsonObject: JSONObject, uiComponents: JSONObject?): TimeslotContract {
            // When findByName finds no match, the status falls back to ACTIVE. A missing payment
            // amount becomes zero, while a non-numeric one makes BigDecimal throw
            // NumberFormatException. A missing mark flag counts as false. Start and finish points
            // come from optJSONObject, so absent keys give null points.
            return TimeslotContract(
                timeSlotContractId = JsonUtils.getLong(jsonObject.get("time_slot_contract_id")),
                timeSlotId = JsonUtils.getLong(jsonObject.get("time_slot_id")),
                isDropOffRequired = JsonUtils.getBoolean(jsonObject.get("is_drop_off_required")),
                startDateTime = DateTime.parse(JsonUtils.getStringValue(jsonObject.get("started_datetime"))),
                finishDateTime = DateTime.parse(JsonUtils.getStringValue(jsonObject.get("finished_datetime"))),
                status = ContractStatus.findByName(
                    JsonUtils.getStringValue(jsonObject.get("status"))
                ) ?: ContractStatus.ACTIVE,
                startingPoint = ZensaRo.fromJson(jsonObject.optJSONObject("start_point")),
                finishPoint = ZensaRo.fromJson(jsonObject.optJSONObject("finish_point")),
                isChargeAbandonFeeAsLate = JsonUtils.getBoolean(jsonObject.get("charge_abandon_fee_as_late")),
                payment = jsonObject.safeString("courier_payment_amount")?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
                customNote = jsonObject.safeString("notes_for_courier"),
                modeName = jsonObject.safeString("time_slot_mode_local_name"),
                isImportantNote = jsonObject.getBooleanOrNull("mark_notes_for_courier") ?: false,
                payoutDistributionData = uiComponents?.getJSONObjectOrNull("payout_distribution")
                    ?.let { ContractEntity.PayoutDistributionData(it) }
            )
        }
    }
}
