/*
 * Converts a TimeslotDto that Gson has filled into the domain Timeslot. Date strings are parsed
 * with Joda DateTime.parse and amount strings with BigDecimal, and absent optional values are
 * replaced with defaults.
 */
package com.zenberel.delivery.model.contract.dto

import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import ru.mibetec.base.model.templates.local.ApiTemplate
import org.joda.time.DateTime
import org.json.JSONObject
import java.math.BigDecimal

fun TimeslotDto.toTimeslot(): Timeslot {
    // A missing id, start or finish throws IllegalStateException through error(), and a malformed
    // date or amount string throws from its parser. Similar timeslots are read only from a JSON
    // array, and each element is re-serialized into an org.json JSONObject. Any other JSON shape
    // yields an empty list.
    return Timeslot(
        timeslotId ?: error("field 'id' should exist"),
        startDateTime?.let(DateTime::parse) ?: error("field 'startDateTime' should exist"),
        finishDateTime?.let(DateTime::parse) ?: error("field 'finishDateTime' should exist"),
        guaranteedAmount?.let(::BigDecimal),
        guaranteeAmountPerMinute?.let(::BigDecimal),
        maxAllowedBuyoutAmount?.let(::BigDecimal),
        booked,
        viewed,
        buyoutOrdersAllowed,
        needOnlyStartedGeoKeypoint,
        contractAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
        abandonFeeApplyBeginDatetime?.let(DateTime::parse),
        contractLateAbandonFee?.let(::BigDecimal) ?: BigDecimal.ZERO,
        chargeAbandonFeeAsLate,
        notesForCourier,
        false,
        timeslotMode ?: TimeslotMode.REGULAR,
        timeslotModeLocalName,
        markNotesForCourier,
        similarTimeSlots.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { SimilarTimeslot(JSONObject(it.toString())) } ?: emptyList(),
        filterGroup?.let { FilterGroup.findByName(it) } ?: FilterGroup.SHARED,
        startedGeoKeypointIds ?: emptyList(),
        geoRestrictedTimeSlot,
        vehicleTypeId,
        uiComponents?.shortDetails?.takeIf { it.isJsonObject }?.asJsonObject?.let(::ApiTemplate),
        uiComponents?.fullDetails?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { ApiTemplate(it.asJsonObject) } ?: emptyList(),
        totalCourierPaymentAmount?.let(::BigDecimal) ?: BigDecimal.ZERO,
        totalCourierPaymentAmountApproximate,
        tariff != null,
        rulesTitle,
        rulesUrl,
        bookable
    )
}
