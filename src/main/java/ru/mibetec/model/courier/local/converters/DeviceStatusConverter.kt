/*
 * Maps DeviceStatus to its enum name for Room storage. Reading goes through DeviceStatus.parse, so
 * stored names must stay parseable there.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import ru.mibetec.model.courier.local.models.DeviceStatus

class DeviceStatusConverter {

    @TypeConverter
    fun serialize(status: DeviceStatus): String {
        return status.name
    }

    @TypeConverter
    fun deserialize(status: String): DeviceStatus {
        return DeviceStatus.parse(status)
    }

}
