/*
 * Holds a courier's contract counts and earnings, overall and for a recent period. The JSON
 * constructor fills each field by key. optInt gives 0 for a missing or non-numeric count, and the
 * two amounts come from getBigDecimalOrZero. The default values let the class be built with no
 * arguments.
 */
package ru.mibetec.model.courier.local.models

import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.utils.getBigDecimalOrZero

data class ContractsStatistics(
    val completedContractsCount: Int = 0,
    val cancelledContractsCount: Int = 0,
    val recentDaysNumber: Int = 0,
    val recentCompletedContractsCount: Int = 0,
    val recentCancelledContractsCount: Int = 0,
    val recentEarningsInContractsAmount: BigDecimal = BigDecimal.ZERO,
    val totalEarningsInContractsAmount: BigDecimal = BigDecimal.ZERO
) {

    constructor(json: JSONObject) : this(
        json.optInt("completed_contracts_count"),
        json.optInt("cancelled_contracts_count"),
        json.optInt("recent_days_number"),
        json.optInt("recent_completed_contracts_count"),
        json.optInt("recent_cancelled_contracts_count"),
        json.getBigDecimalOrZero("recent_earnings_in_contracts_amount"),
        json.getBigDecimalOrZero("total_earnings_in_contracts_amount")
    )
}
