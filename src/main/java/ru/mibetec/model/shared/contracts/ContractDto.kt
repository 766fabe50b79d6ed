/*
 * Maps a contract between its JSON field names and Kotlin properties, keeping the datetimes and
 * the payment as raw strings. The secondary constructor builds a DTO back from a ContractSummary,
 * the reverse of toContractSummary.
 */
package ru.mibetec.model.shared.contracts

import app.time.formatIsoDateTime
import com.google.gson.annotations.SerializedName
import java.util.Locale

class ContractDto(
        @SerializedName("time_slot_contract_id")
        val id: Long,

        @SerializedName("time_slot_id")
        val timeSlotId: Long,

        @SerializedName("started_datetime")
        val since: String,

        @SerializedName("finished_datetime")
        val until: String,

        @SerializedName("status")
        val status: String?,

        @SerializedName("courier_payment_amount")
        val payment: String?,

        @SerializedName("completed_orders_count")
        val completedOrdersCount: Int
) {
    /**
     * Status is written as the lowercase enum name, so CANCELED becomes "canceled", which
     * findByName matches again because it ignores case.
     */
    constructor(summary: ContractSummary) :
            this(
                    summary.id.value,
                    summary.timeSlotId.value,
                    summary.since.formatIsoDateTime(),
                    summary.until.formatIsoDateTime(),
                    summary.status.name.lowercase(Locale.ROOT),
                    summary.payment.toString(),
                    summary.completedOrdersCount
            )
}
