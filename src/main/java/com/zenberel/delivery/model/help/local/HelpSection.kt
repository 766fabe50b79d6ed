/*
 * Help section row, stored per help type, which carries its instructions in memory only.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.zenberel.delivery.model.help.network.dto.HelpSectionDto

@Entity(primaryKeys = ["type", "id"], indices = [Index("type")])
@TypeConverters(HelpTypeConverter::class)
data class HelpSection(
    val id: Long,
    val name: String,
    override val sortOrder: Int,
    val type: HelpType,
) : HelpItem {

    /**
     * The !! unwrapping throws NullPointerException if the DTO lacks an id or name.
     */
    constructor(dto: HelpSectionDto, sortOrder: Int, type: HelpType) : this(
        id = dto.id!!,
        name = dto.name!!,
        sortOrder = sortOrder,
        type = type,
    )

    /**
     * Room does not persist this field; saveData and loadFromDatabase fill it.
     */
    @Ignore
    var instructions: List<HelpInstruction> = emptyList()

}
