/*
 * Room entity for one courier instruction keyed by its code; the secondary constructor maps a
 * server transfer object.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.serverconfig.CourierInstructionDto

@Entity
data class CourierInstruction(
        @PrimaryKey
        val code: String,
        val parentId: Long,
        val contentHtml: String,
        val isImportant: Boolean
) {

    @Ignore
    val instructionType = KnownInstructionType.fromCode(code)

    /**
     * Requires a non-null dto.code; missing content becomes an empty string and missing importance
     * becomes false.
     */
    @Ignore
    constructor(parentId: Long, dto: CourierInstructionDto) : this(
            dto.code!!,
            parentId,
            dto.contentHtml ?: "",
            dto.isImportant ?: false
    )
}
