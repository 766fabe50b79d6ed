/*
 * Converts a ContractDto into a ContractSummary. Both datetimes are parsed with Joda, a null or
 * unknown status falls back to ACTIVE, and a null payment becomes zero.
 */
package ru.mibetec.model.shared.contracts

import app.timeslot.id.TimeSlotId
import java.math.BigDecimal
import org.joda.time.DateTime

fun ContractDto.toContractSummary(): ContractSummary {
    return ContractSummary(
            ContractId(id),
            TimeSlotId(timeSlotId),
            DateTime.parse(since),
            DateTime.parse(until),
            ContractStatus.findByName(status) ?: ContractStatus.ACTIVE,
            payment?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
            completedOrdersCount
    )
}
