/*
 * Converts a Requisite Status to its constant name for Room and back. The read direction goes
 * through Status.fromName.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import ru.mibetec.model.courier.local.models.Requisite

class RequisiteStatusConverter {

    @TypeConverter
    fun serialize(status: Requisite.Status): String {
        return status.name
    }

    @TypeConverter
    fun deserialize(status: String): Requisite.Status {
        return Requisite.Status.fromName(status)
    }

}
