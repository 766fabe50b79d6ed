/*
 * Describes how execution of one order address stands: whether it is started or finished and
 * whether that is allowed, its place and coordinates, check-in methods, lateness, timers, fees and
 * paid waiting. All 31 constructor properties are read-only, and equals, hashCode and toString are
 * written out by hand over all of them in the same order, so the class behaves like a data class.
 * Two instances built from the same values compare equal and hash alike. Any property added to the
 * constructor must be added to all three methods, or instances that differ only in it would
 * compare equal and print the same.
 */
package com.zenberel.delivery.ui.order_bottom_button

import java.math.BigDecimal
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.order.local.Address

/**
 * Параметры выполнения адреса.
 */
class AddressExecutionParams(

    val orderId: String,

    val addressId: String,

    val isAddressExecutionStarted: Boolean,

    val isAddressExecutionStartAvailable: Boolean,

    val isAddressFinished: Boolean,

    val isAddressFinishAvailable: Boolean,

    val isCashedCheckinAvailableForAddress: Boolean,

    val position: Int,

    val address: String,

    val latitude: Double,

    val longitude: Double,

    /** Доступные способы CheckIn. */
    val availableCheckInMethods: List<Address.CheckInMethod>,

    val timeString: String,

    val isFirstAddress: Boolean,

    val isLastAddress: Boolean,

    val personName: String?,

    val latenessMinutes: Int,

    val latenessPenaltyAmount: String?,

    val arriveBefore: Date?,

    val arrivalDate: Date?,

    val estimatedVisitedDatetime: Date?,

    val estimatedArrivalDatetime: Date?,

    val estimatedLateArrivalDatetime: Date?,

    val courierTravelDuration: Duration?,

    val departTimerStart: DateTime?,

    val departTimerEnd: DateTime?,

    val departPenaltyFee: BigDecimal,

    val startPaidWaitingDateTime: DateTime?,

    val freeWaitingMinutes: Int,

    val isContractOrder: Boolean,

    val sequence: Int
) {

    /**
     * Compares the 31 properties in declaration order and returns false at the first mismatch, so
     * the cheap identifier checks come first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check also smart-casts other, which lets the lines below read its properties
        // without casts.
        if (other !is AddressExecutionParams) return false

        if (orderId != other.orderId) return false
        if (addressId != other.addressId) return false
        if (isAddressExecutionStarted != other.isAddressExecutionStarted) return false
        if (isAddressExecutionStartAvailable != other.isAddressExecutionStartAvailable) return false
        if (isAddressFinished != other.isAddressFinished) return false
        if (isAddressFinishAvailable != other.isAddressFinishAvailable) return false
        if (isCashedCheckinAvailableForAddress != other.isCashedCheckinAvailableForAddress) return false
        if (position != other.position) return false
        if (address != other.address) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        // List equality goes element by element in order, so the same check-in methods listed in a
        // different order make the params unequal.
        if (availableCheckInMethods != other.availableCheckInMethods) return false
        if (timeString != other.timeString) return false
        if (isFirstAddress != other.isFirstAddress) return false
        if (isLastAddress != other.isLastAddress) return false
        // Nullable properties are equal when both are null or when their values are equal; null
        // never equals a value.
        if (personName != other.personName) return false
        if (latenessMinutes != other.latenessMinutes) return false
        if (latenessPenaltyAmount != other.latenessPenaltyAmount) return false
        // Date values are equal only when they hold the same millisecond instant.
        if (arriveBefore != other.arriveBefore) return false
        if (arrivalDate != other.arrivalDate) return false
        if (estimatedVisitedDatetime != other.estimatedVisitedDatetime) return false
        if (estimatedArrivalDatetime != other.estimatedArrivalDatetime) return false
        if (estimatedLateArrivalDatetime != other.estimatedLateArrivalDatetime) return false
        // Joda Duration and DateTime are compared with their own equals, so two DateTimes for the
        // same instant in different time zones are not equal.
        if (courierTravelDuration != other.courierTravelDuration) return false
        if (departTimerStart != other.departTimerStart) return false
        if (departTimerEnd != other.departTimerEnd) return false
        // BigDecimal equals also compares scale, so a fee of 1.0 is not equal to a fee of 1.00.
        if (departPenaltyFee != other.departPenaltyFee) return false
        if (startPaidWaitingDateTime != other.startPaidWaitingDateTime) return false
        if (freeWaitingMinutes != other.freeWaitingMinutes) return false
        if (isContractOrder != other.isContractOrder) return false
        if (sequence != other.sequence) return false

        return true
    }

    /**
     * Folds every property into one Int: each step multiplies the running value by 31 and adds the
     * next property's hash, and overflow wraps around silently. For example, with orderId hashing
     * to 2 and addressId to 5, result is 31 * 2 + 5 = 67 after the second step.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + addressId.hashCode()
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isAddressExecutionStarted) 1 else 0)
        result = 31 * result + (if (isAddressExecutionStartAvailable) 1 else 0)
        result = 31 * result + (if (isAddressFinished) 1 else 0)
        result = 31 * result + (if (isAddressFinishAvailable) 1 else 0)
        result = 31 * result + (if (isCashedCheckinAvailableForAddress) 1 else 0)
        // Int properties are added as their own value.
        result = 31 * result + position
        result = 31 * result + address.hashCode()
        // Double.hashCode is built from the bits of the value.
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        // The list hash depends on element order, which matches the ordered list comparison in
        // equals.
        result = 31 * result + availableCheckInMethods.hashCode()
        result = 31 * result + timeString.hashCode()
        result = 31 * result + (if (isFirstAddress) 1 else 0)
        result = 31 * result + (if (isLastAddress) 1 else 0)
        // A null property adds 0, so null and a value whose hash is 0 weigh the same here.
        result = 31 * result + (personName?.hashCode() ?: 0)
        result = 31 * result + latenessMinutes
        result = 31 * result + (latenessPenaltyAmount?.hashCode() ?: 0)
        result = 31 * result + (arriveBefore?.hashCode() ?: 0)
        result = 31 * result + (arrivalDate?.hashCode() ?: 0)
        result = 31 * result + (estimatedVisitedDatetime?.hashCode() ?: 0)
        result = 31 * result + (estimatedArrivalDatetime?.hashCode() ?: 0)
        result = 31 * result + (estimatedLateArrivalDatetime?.hashCode() ?: 0)
        result = 31 * result + (courierTravelDuration?.hashCode() ?: 0)
        result = 31 * result + (departTimerStart?.hashCode() ?: 0)
        result = 31 * result + (departTimerEnd?.hashCode() ?: 0)
        // BigDecimal hashCode also depends on scale, which matches the scale-aware comparison in
        // equals.
        result = 31 * result + departPenaltyFee.hashCode()
        result = 31 * result + (startPaidWaitingDateTime?.hashCode() ?: 0)
        result = 31 * result + freeWaitingMinutes
        result = 31 * result + (if (isContractOrder) 1 else 0)
        result = 31 * result + sequence
        return result
    }

    /**
     * Prints every property as name=value in declaration order; dates, durations and the fee use
     * their own toString.
     */
    override fun toString(): String {
        return "AddressExecutionParams(orderId=$orderId, addressId=$addressId, " +
                "isAddressExecutionStarted=$isAddressExecutionStarted, " +
                "isAddressExecutionStartAvailable=$isAddressExecutionStartAvailable, " +
                "isAddressFinished=$isAddressFinished, " +
                "isAddressFinishAvailable=$isAddressFinishAvailable, " +
                "isCashedCheckinAvailableForAddress=$isCashedCheckinAvailableForAddress, " +
                "position=$position, address=$address, latitude=$latitude, longitude=$longitude, " +
                "availableCheckInMethods=$availableCheckInMethods, timeString=$timeString, " +
                "isFirstAddress=$isFirstAddress, isLastAddress=$isLastAddress, " +
                "personName=$personName, latenessMinutes=$latenessMinutes, " +
                "latenessPenaltyAmount=$latenessPenaltyAmount, arriveBefore=$arriveBefore, " +
                "arrivalDate=$arrivalDate, estimatedVisitedDatetime=$estimatedVisitedDatetime, " +
                "estimatedArrivalDatetime=$estimatedArrivalDatetime, " +
                "estimatedLateArrivalDatetime=$estimatedLateArrivalDatetime, " +
                "courierTravelDuration=$courierTravelDuration, departTimerStart=$departTimerStart, " +
                "departTimerEnd=$departTimerEnd, departPenaltyFee=$departPenaltyFee, " +
                "startPaidWaitingDateTime=$startPaidWaitingDateTime, freeWaitingMinutes=$freeWaitingMinutes, " +
                "isContractOrder=$isContractOrder, sequence=$sequence)"
    }
}
