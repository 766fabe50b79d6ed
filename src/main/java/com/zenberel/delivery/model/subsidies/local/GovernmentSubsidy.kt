/*
 * Stored subsidy row built from the network DTO.
 */
package com.zenberel.delivery.model.subsidies.local

import com.zenberel.delivery.model.subsidies2.GovernmentSubsidyDto

data class GovernmentSubsidy(
    val id: Long,
    val title: String,
    val isActive: Boolean
) {
    /**
     * Throws if the DTO's id or title is null; a missing isActive becomes false.
     */
    constructor(dto: GovernmentSubsidyDto) : this(
        id = dto.id!!,
        title = dto.title!!,
        isActive = dto.isActive ?: false
    )
}
