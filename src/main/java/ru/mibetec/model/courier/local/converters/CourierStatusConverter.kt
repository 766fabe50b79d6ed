/*
 * Stores a courier Status in Room as its enum constant name. Reading maps the stored name back
 * through Status.fromName, so renaming a constant changes how existing rows read.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import ru.mibetec.model.courier.local.models.CourierEntity

class CourierStatusConverter {

    @TypeConverter
    fun serialize(status: CourierEntity.Status): String {
        return status.name
    }

    @TypeConverter
    fun deserialize(status: String): CourierEntity.Status {
        return CourierEntity.Status.fromName(status)
    }

}
