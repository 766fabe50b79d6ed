/*
 * Builds one serializable detail snapshot of a timeslot, either from an open Timeslot or from a
 * TimeslotContract. The three companion factories set the status. createAvailable and createActive
 * copy fees, times, buyout limit, note, mode, group and transport type from the slot.
 * createFinished takes times, note and final payment from the contract and fills the slot-only
 * fields with zero, null, false or UNDEFINED. Payment.createPayment picks the payment shape from
 * the slot's tariff flag, and findKeyPoint matches contract points against a list of known
 * GeoKeyPoints.
 */
package com.zenberel.delivery.model.timeslots.local

import app.timeslot.id.TimeSlotId
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.nullIfZero
import ru.mibetec.model.shared.contracts.ContractId
import ru.mibetec.model.vehicle.local.VehicleType

/**
 * Подробная информация о таймслоте.
 */
data class TimeslotDetails(
    val id: Long,
    val status: Status,
    val payment: Payment,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val contractAbandonFeeApplyDateTime: DateTime?,
    val startDateTime: DateTime,
    val startGeoKeyPoint: KeyPoint?,
    val finishDateTime: DateTime,
    val finishGeoKeyPoint: KeyPoint?,
    val maxBuyoutAmount: BigDecimal?,
    val hasSimilarTimeslots: Boolean,
    val note: String?,
    val mode: TimeslotMode?,
    val type: Timeslot.TransportType,
    val group: FilterGroup?,
) : Serializable {
    /**
     * A new TimeSlotId wrapping id is built on every read.
     */
    val timeSlotId: TimeSlotId
        get() = TimeSlotId(id)

    /**
     * Active and Finished carry the contract id and compare by value. Available and Cancelled are
     * plain classes without data, so two instances are never equal and callers should test them
     * with `is`.
     */
    sealed class Status : Serializable {
        class Available : Status()
        data class Active(val id: ContractId) : Status()
        data class Finished(val id: ContractId) : Status()
        class Cancelled : Status()
    }

    /**
     * FinalAmount comes only from a finished contract. The other two shapes are built from a slot
     * through createPayment.
     */
    sealed class Payment : Serializable {
        data class FinalAmount(
            val amount: BigDecimal,
        ) : Payment()

        data class ApproximateAmount(
            val total: BigDecimal,
            val isApproximateValue: Boolean,
        ) : Payment() {
            /**
             * Copies the slot's total courier payment and its approximate flag unchanged.
             */
            constructor(slot: Timeslot) : this(slot.totalCourierPayment, slot.isTotalCourierPaymentApproximate)
        }

        data class FixWithPerMinute(
            val amount: BigDecimal?,
            val amountPerMinute: BigDecimal?,
        ) : Payment() {
            /**
             * Both guarantee values are passed through as they are, so either may be null.
             */
            constructor(slot: Timeslot) : this(slot.guaranteeAmount, slot.guaranteeAmountPerMinute)
        }

        companion object {
            fun createPayment(slot: Timeslot): Payment {
                // A true isNewTimeslotTariff gives ApproximateAmount and a false one gives
                // FixWithPerMinute. No other payment shape is produced here.
                return if (slot.isNewTimeslotTariff) {
                    ApproximateAmount(slot)
                } else {
                    FixWithPerMinute(slot)
                }
            }
        }
    }

    data class KeyPoint(
        val id: Long,
        val name: String,
        val point: GeoPoint?,
    ) : Serializable {
        /**
         * Like timeSlotId, a new GeoKeyPointId is built from id on every read.
         */
        val keyPointId: GeoKeyPointId
            get() = GeoKeyPointId(id)

        constructor(geoKeyPoint: GeoKeyPoint) : this(geoKeyPoint.id, geoKeyPoint.name, geoKeyPoint.point)
        /**
         * The point defaults to null, so a key point made this way has no coordinates unless a
         * point is passed in.
         */
        constructor(p: ZensaRo, point: GeoPoint? = null) : this(p.id, p.name, point)
    }

    companion object {
        /**
         * The start point is the given GeoKeyPoint or null, and the finish point is always null.
         * hasSimilarTimeslots is true as soon as the slot lists one or more similar timeslots.
         * maxBuyoutAmount is passed through nullIfZero.
         */
        fun createAvailable(
            slot: Timeslot,
            point: GeoKeyPoint?,
            allVehicleTypes: List<VehicleType>,
        ): TimeslotDetails = TimeslotDetails(
            id = slot.timeslotId.toLong(),
            status = Status.Available(),
            payment = Payment.createPayment(slot),
            contractAbandonFee = slot.contractAbandonFee,
            contractLateAbandonFee = slot.contractLateAbandonFee,
            contractAbandonFeeApplyDateTime = slot.contractAbandonFeeApplyDateTime,
            startDateTime = slot.startDateTime,
            startGeoKeyPoint = point?.let { KeyPoint(it) },
            finishDateTime = slot.finishDateTime,
            finishGeoKeyPoint = null,
            maxBuyoutAmount = slot.maxAllowedBuyoutAmount?.nullIfZero(),
            hasSimilarTimeslots = slot.similarTimeslots.isNotEmpty(),
            note = slot.customNote,
            mode = slot.mode,
            type = Timeslot.TransportType.resolveTransportType(slot, allVehicleTypes),
            group = slot.group,
        )

        /**
         * Fills the same slot fields as createAvailable but resolves both ends from the contract
         * through findKeyPoint. For example, a starting point with id 7 that is present in
         * allPoints yields that GeoKeyPoint with its coordinates. If id 7 is missing from
         * allPoints, a KeyPoint built from the contract's point with null coordinates is used
         * instead.
         */
        fun createActive(
            slot: Timeslot,
            contract: TimeslotContract,
            allPoints: List<GeoKeyPoint>,
            allVehicleTypes: List<VehicleType>,
        ): TimeslotDetails = TimeslotDetails(
            id = slot.timeslotId.toLong(),
            status = Status.Active(contract.contractId),
            payment = Payment.createPayment(slot),
            contractAbandonFee = slot.contractAbandonFee,
            contractLateAbandonFee = slot.contractLateAbandonFee,
            contractAbandonFeeApplyDateTime = slot.contractAbandonFeeApplyDateTime,
            startDateTime = slot.startDateTime,
            startGeoKeyPoint = findKeyPoint(allPoints, contract.startingPoint),
            finishDateTime = slot.finishDateTime,
            finishGeoKeyPoint = findKeyPoint(allPoints, contract.finishPoint),
            maxBuyoutAmount = slot.maxAllowedBuyoutAmount?.nullIfZero(),
            hasSimilarTimeslots = slot.similarTimeslots.isNotEmpty(),
            note = slot.customNote,
            mode = slot.mode,
            type = Timeslot.TransportType.resolveTransportType(slot, allVehicleTypes),
            group = slot.group,
        )

        /**
         * Needs no slot or vehicle types. The id, times, note and payment come from the contract,
         * both fees are zero and the finish point stays null even when the contract has one.
         */
        fun createFinished(contract: TimeslotContract, allPoints: List<GeoKeyPoint>): TimeslotDetails =
            TimeslotDetails(
                id = contract.timeSlotId.toLong(),
                status = Status.Finished(contract.contractId),
                payment = Payment.FinalAmount(amount = contract.payment),
                contractAbandonFee = BigDecimal.ZERO,
                contractLateAbandonFee = BigDecimal.ZERO,
                contractAbandonFeeApplyDateTime = null,
                startDateTime = contract.startDateTime,
                startGeoKeyPoint = findKeyPoint(allPoints, contract.startingPoint),
                finishDateTime = contract.finishDateTime,
                finishGeoKeyPoint = null,
                maxBuyoutAmount = null,
                hasSimilarTimeslots = false,
                note = contract.customNote,
                mode = null,
                type = Timeslot.TransportType.UNDEFINED,
                group = null,
            )

        // Prefers the known point with the same id; otherwise falls back to the contract's point without coordinates.
        private fun findKeyPoint(list: List<GeoKeyPoint>, zensaRo: ZensaRo?): KeyPoint? =
            list.find { zensaRo != null && it.id == zensaRo.id }?.let { KeyPoint(it) }
                ?: zensaRo?.let { KeyPoint(it) }
    }
}
