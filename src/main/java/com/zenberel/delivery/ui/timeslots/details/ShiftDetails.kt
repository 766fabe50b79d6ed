/*
 * Holds the values shown on a shift's details screen as one immutable data class with no logic of
 * its own. Its equality, copy and destructuring come only from the data class members Kotlin
 * generates.
 */
package com.zenberel.delivery.ui.timeslots.details

import app.timeslot.id.TimeSlotId

import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails

import java.math.BigDecimal

import org.joda.time.DateTime

import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.order.local.PaymentDetailRow

/**
 * Key points, maxBuyoutAmount, note, both tariff detail forms, the rules title and URL, and the
 * abandon fee apply date-time may all be null, so every consumer must handle their absence. Both
 * abandon fees are always non-null BigDecimal amounts, and paymentDetailRows may be empty but
 * never null.
 */
data class ShiftDetails(
        val timeSlotId: TimeSlotId,
        val status: TimeslotDetails.Status,
        val payment: TimeslotDetails.Payment,
        val contractAbandonFee: BigDecimal,
        val contractLateAbandonFee: BigDecimal,
        val contractAbandonFeeApplyDateTime: DateTime?,
        val startDateTime: DateTime,
        val startGeoKeyPoint: TimeslotDetails.KeyPoint?,
        val finishDateTime: DateTime,
        val finishGeoKeyPoint: TimeslotDetails.KeyPoint?,
        val maxBuyoutAmount: BigDecimal?,
        val hasSimilarTimeslots: Boolean,
        val note: String?,
        val mode: TimeslotMode,
        val type: Timeslot.TransportType,
        val group: FilterGroup,
        val shortTariffDetails: ApiTemplate?,
        val fullTariffDetails: TariffDetails?,
        val paymentDetailRows: List<PaymentDetailRow>,
        val rulesTitle: CharSequence?,
        val rulesUrl: String?,
        val bookable: Boolean
)
