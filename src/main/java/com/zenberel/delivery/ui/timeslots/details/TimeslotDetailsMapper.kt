/*
 * Builds the ShiftDetails for the timeslot details screen, either from a booked contract or from a
 * timeslot that is still open, depending on which TimeslotDetailsArg is given. load picks the
 * repository call and maps its Single result with toShiftDetails or mapTimeslot. Both mappers look
 * up key points in the repository's geoKeyPointsNow list at the moment of mapping. Both also read
 * vehicle types from the vehicle provider to choose a transport type.
 */
package com.zenberel.delivery.ui.timeslots.details

import app.data.room.provider.Clock
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.GeoKeyPointId
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import io.reactivex.Single
import java.math.BigDecimal
import ru.mibetec.base.utils.nullIfZero
import ru.mibetec.model.shared.contracts.ContractStatus

class TimeslotDetailsMapper(
    private val clock: Clock,
    private val contractRepositoryContract: ContractRepository,
    private val timeslotsProviderContract: TimeslotsRepository,
    private val vehicleProviderContract: VehicleProviderContract,
) {

    /**
     * The result emits once the repository responds. An error from the repository Single passes
     * through unchanged, because map only transforms the success value.
     */
    fun load(arg: TimeslotDetailsArg): Single<ShiftDetails> {
        return when (arg) {
            is TimeslotDetailsArg.ContractArg -> {
                contractRepositoryContract.fetchContractById(arg.getContractId().value).map { toShiftDetails(it) }
            }

            is TimeslotDetailsArg.TimeslotArg -> {
                // The repository result is forced non-null with !!, so a null from loadTimeslot
                // throws here, during the load call itself, rather than as an error through the
                // Single.
                timeslotsProviderContract.loadTimeslot(arg.timeslotId.value)!!.map {
                    // The argument's geoKeyPoint becomes the start key point, because an open
                    // timeslot carries no start or finish of its own in this mapping.
                    mapTimeslot(
                        it,
                        arg.geoKeyPoint,
                    )
                }
            }
        }
    }

    /**
     * Both status and payment are chosen from contract.status. These when expressions must cover
     * every ContractStatus value, so a new status needs a branch in each of them.
     */
    private fun toShiftDetails(contract: DetailedContract): ShiftDetails {
        return ShiftDetails(
            timeSlotId = contract.timeSlotId,
            status =
            when (contract.status) {
                ContractStatus.ACTIVE ->
                    TimeslotDetails.Status.Active(contract.id)

                ContractStatus.COMPLETED -> {
                    TimeslotDetails.Status.Finished(contract.id)
                }

                ContractStatus.CANCELED -> {
                    TimeslotDetails.Status.Cancelled()
                }
            },
            payment =
            when (contract.status) {
                // For an ACTIVE contract before startDateTime, the planned payment is shown: the
                // approximate total when the flag is set, otherwise the guaranteed amount with its
                // per-minute rate. From the start moment on, totalCourierPayment is shown as
                // ApproximateAmount with the flag forced to false. Example: with a start of 10:00,
                // a clock at 09:30 gives the planned branch, and a clock at 10:00 gives the
                // running branch, because the test is strictly less-than.
                ContractStatus.ACTIVE ->
                    if (clock.now() < contract.startDateTime) {
                        if (contract.isTotalCourierPaymentApproximate) {
                            TimeslotDetails.Payment.ApproximateAmount(
                                contract.totalCourierPayment,
                                contract.isTotalCourierPaymentApproximate,
                            )
                        } else {
                            TimeslotDetails.Payment.FixWithPerMinute(
                                contract.guaranteedAmount,
                                contract.guaranteedAmountPerMinute,
                            )
                        }
                    } else {
                        TimeslotDetails.Payment.ApproximateAmount(
                            contract.totalCourierPayment,
                            false,
                        )
                    }

                ContractStatus.COMPLETED -> {
                    TimeslotDetails.Payment.FinalAmount(contract.payment)
                }

                ContractStatus.CANCELED -> {
                    // A cancelled contract that can still be booked shows the same planned payment
                    // as an ACTIVE contract that has not started. Otherwise the settled
                    // contract.payment is shown as final.
                    if (contract.bookable) {
                        if (contract.isTotalCourierPaymentApproximate) {
                            TimeslotDetails.Payment.ApproximateAmount(
                                contract.totalCourierPayment,
                                contract.isTotalCourierPaymentApproximate,
                            )
                        } else {
                            TimeslotDetails.Payment.FixWithPerMinute(
                                contract.guaranteedAmount,
                                contract.guaranteedAmountPerMinute,
                            )
                        }
                    } else {
                        TimeslotDetails.Payment.FinalAmount(contract.payment)
                    }
                }
            },
            contractAbandonFee = contract.contractAbandonFee ?: BigDecimal.ZERO,
            contractLateAbandonFee = contract.contractLateAbandonFee ?: BigDecimal.ZERO,
            contractAbandonFeeApplyDateTime = contract.abandonFeeApplyStart,
            startDateTime = contract.startDateTime,
            // Prefer the known key point, fall back to the contract's own key point data
            startGeoKeyPoint =
            timeslotsProviderContract.geoKeyPointsNow.firstOrNull {
                // The null check is repeated inside the lambda so that contract.start can be
                // smart-cast. When start is null nothing matches here, and the fallback below also
                // yields null.
                contract.start != null && it.id == contract.start.id
            }?.let { TimeslotDetails.KeyPoint(it) }
                ?: contract.start?.let { TimeslotDetails.KeyPoint(it) },
            finishDateTime = contract.finishDateTime,
            finishGeoKeyPoint =
            timeslotsProviderContract.geoKeyPointsNow.firstOrNull {
                // The finish point follows the same order: a match in geoKeyPointsNow first, then
                // a KeyPoint built from contract.finish, then null.
                contract.finish != null && it.id == contract.finish.id
            }?.let { TimeslotDetails.KeyPoint(it) }
                ?: contract.finish?.let { TimeslotDetails.KeyPoint(it) },
            maxBuyoutAmount = contract.maxAllowedBuyoutAmount,
            hasSimilarTimeslots = contract.similarTimeSlots.isNotEmpty(),
            note = contract.note,
            mode = contract.mode,
            type = Timeslot.TransportType.findTransportType(contract.vehicleTypeId, vehicleProviderContract.vehicleTypes),
            group = contract.group,
            shortTariffDetails = contract.shortTariffDetails,
            fullTariffDetails = TariffDetails.fromContract(contract),
            paymentDetailRows = contract.paymentDetailRows,
            rulesTitle = contract.rulesTitle,
            rulesUrl = contract.rulesUrl,
            bookable = contract.bookable,
        )
    }

    /**
     * The status is always Available, and there is never a finish key point or any payment detail
     * rows. The fee values are passed through as they are, whereas toShiftDetails turns missing
     * fees into zero.
     */
    private fun mapTimeslot(
        timeslot: Timeslot,
        startKeyPointId: GeoKeyPointId?,
    ): ShiftDetails {
        // Unlike the contract mapping, the buyout amount goes through nullIfZero. The transport
        // type comes from resolveTransportType with the whole timeslot, while contracts use
        // findTransportType with only the vehicle type id.
        return ShiftDetails(
            timeSlotId = timeslot.unwrappedTimeslotId,
            status = TimeslotDetails.Status.Available(),
            payment =
            if (timeslot.isNewTimeslotTariff) {
                // isNewTimeslotTariff alone picks the payment form, and both Payment types are
                // built from the whole timeslot.
                TimeslotDetails.Payment.ApproximateAmount(timeslot)
            } else {
                TimeslotDetails.Payment.FixWithPerMinute(timeslot)
            },
            contractAbandonFee = timeslot.contractAbandonFee,
            contractLateAbandonFee = timeslot.contractLateAbandonFee,
            contractAbandonFeeApplyDateTime = timeslot.contractAbandonFeeApplyDateTime,
            startDateTime = timeslot.startDateTime,
            startGeoKeyPoint =
            timeslotsProviderContract.geoKeyPointsNow.firstOrNull {
                // Only geoKeyPointsNow is searched and there is no fallback, so an id that is not
                // in that list leaves the start point null.
                it.id == startKeyPointId?.value
            }?.let { TimeslotDetails.KeyPoint(it) },
            finishDateTime = timeslot.finishDateTime,
            finishGeoKeyPoint = null,
            maxBuyoutAmount = timeslot.maxAllowedBuyoutAmount?.nullIfZero(),
            hasSimilarTimeslots = timeslot.similarTimeslots.isNotEmpty(),
            note = timeslot.customNote,
            mode = timeslot.mode,
            type = Timeslot.TransportType.resolveTransportType(timeslot, vehicleProviderContract.vehicleTypes),
            group = timeslot.group,
            shortTariffDetails = timeslot.shortTariffDetails,
            fullTariffDetails = TariffDetails.fromTimeslot(timeslot),
            paymentDetailRows = emptyList(),
            rulesTitle = timeslot.rulesTitle,
            rulesUrl = timeslot.rulesUrl,
            bookable = timeslot.bookable,
        )
    }
}
