/*
 * Converts contract summaries to JSON strings and back through ContractDto with a default Gson. A
 * null input gives a null output in both directions.
 */
package com.zenberel.delivery.model.balance.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.mibetec.model.shared.contracts.ContractDto
import ru.mibetec.model.shared.contracts.ContractSummary
import ru.mibetec.model.shared.contracts.toContractSummary

/**
 * Converts [ContractSummary] to and from JSON.
 */
class ContractSummaryJson {

    private val gson: Gson = GsonBuilder().create()

    fun fromJson(json: String?): ContractSummary? {
        return json?.run { gson.fromJson(this, ContractDto::class.java)?.toContractSummary() }
    }

    fun toJson(summary: ContractSummary?): String? {
        // Wrapping the summary in ContractDto gives both directions the same JSON layout.
        return summary?.run { gson.toJson(ContractDto(summary)) }
    }
}
