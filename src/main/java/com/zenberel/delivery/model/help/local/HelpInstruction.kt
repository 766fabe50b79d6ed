/*
 * Help instruction row, stored per help type and linked to a section by sectionId.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.TypeConverters
import com.zenberel.delivery.model.help.network.dto.HelpInstructionDto

/**
 * The composite key (type, id) lets the same id exist under different help types, and the type
 * index backs the per-type queries.
 */
@Entity(primaryKeys = ["type", "id"], indices = [Index("type")])
@TypeConverters(HelpTypeConverter::class)
data class HelpInstruction(
    val id: Long,
    val sectionId: Long?,
    val name: String,
    val url: String,
    override val sortOrder: Int,
    val type: HelpType,
) : HelpItem {

    /**
     * The !! unwrapping throws NullPointerException if the DTO lacks an id, name or url. A null
     * sectionId marks a top-level instruction.
     */
    constructor(dto: HelpInstructionDto, sectionId: Long?, sortOrder: Int, type: HelpType) : this(
        id = dto.id!!,
        sectionId = sectionId,
        name = dto.name!!,
        url = dto.url!!,
        sortOrder = sortOrder,
        type = type,
    )

}
