/*
 * Holds the data for one address of an order: place, coordinates, check-in methods, planned and
 * actual times, departure timer and waiting terms. ActionButton keeps a list of these and
 * findAddressAction matches them by addressId.
 */
package com.zenberel.delivery.ui.order_bottom_button

import android.location.Location
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.order.local.Address

class AddressAction(

    val orderId: String,
    val addressId: String,
    val timeOnAddress: String,
    val addressName: String,
    val addressPosition: String,
    val addressLatitude: Double,
    val addressLongitude: Double,
    val availableCheckInMethods: List<Address.CheckInMethod>,
    val isFirstAddress: Boolean,
    val isLastAddress: Boolean,

    val arriveBefore: Date?,
    val arrivalDate: Date?,
    val estimatedVisitedDatetime: Date?,
    val estimatedArrivalDateTime: Date?,
    val estimatedLateArrivalDatetime: Date?,

    val courierTravelDuration: Duration?,

    val departTimerStart: DateTime?,
    val departTimerEnd: DateTime?,
    val departPenaltyFee: BigDecimal,

    val startPaidWaitingDateTime: DateTime?,
    val freeWaitingMinutes: Int,

    val isContractOrder: Boolean,

    val sequence: Int

) : Serializable {

    /**
     * Has no backing field, so every read builds a new Location from the stored coordinates, and
     * it is not written when the object is serialized.
     */
    val addressLocation: Location
        get() = Location("TMP").apply {
            // "TMP" is only the provider name; only latitude and longitude are set on the new
            // Location.
            latitude = addressLatitude
            longitude = addressLongitude
        }
}
