/*
 * Holds a parsed contract with typed ids, Joda datetimes and a BigDecimal payment, and is
 * Serializable for Java serialization.
 */
package ru.mibetec.model.shared.contracts

import app.timeslot.id.TimeSlotId
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime

data class ContractSummary(
        val id: ContractId,
        val timeSlotId: TimeSlotId,
        val since: DateTime,
        val until: DateTime,
        val status: ContractStatus,
        val payment: BigDecimal,
        val completedOrdersCount: Int
) : Serializable
