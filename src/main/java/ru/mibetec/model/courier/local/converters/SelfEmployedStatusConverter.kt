/*
 * Stores SelfEmployedStatus in Room as its enum name. Reading relies on
 * SelfEmployedStatus.fromName to turn the stored text back into a constant.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import ru.mibetec.model.courier.local.models.SelfEmployedStatus

class SelfEmployedStatusConverter {

    @TypeConverter
    fun serialize(status: SelfEmployedStatus): String {
        return status.name
    }

    @TypeConverter
    fun deserialize(status: String): SelfEmployedStatus {
        return SelfEmployedStatus.fromName(status)
    }

}
