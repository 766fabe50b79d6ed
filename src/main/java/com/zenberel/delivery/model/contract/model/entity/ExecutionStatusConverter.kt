/*
 * Room type converter that stores ExecutionStatus as its enum name and reads it back
 * case-insensitively, mapping null or unknown text to null.
 */
package com.zenberel.delivery.model.contract.model.entity

import androidx.room.TypeConverter

class ExecutionStatusConverter {

    @TypeConverter
    fun serialize(status: ExecutionStatus?): String? = status?.name

    @TypeConverter
    fun deserialize(string: String?): ExecutionStatus? {
        for (status in ExecutionStatus.values()) {
            if (status.name.equals(string, true)) return status
        }
        return null
    }
}
