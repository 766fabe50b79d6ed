/*
 * Stores a list of VehicleTag values in one Room column as a JSON array of their enum names.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import org.json.JSONArray

import ru.mibetec.base.utils.getStringList
import ru.mibetec.model.vehicle.local.VehicleTag

class VehicleTagListConverter {

    @TypeConverter
    fun toJson(list: List<VehicleTag>): String {
        return JSONArray(list.map { it.name }).toString()
    }

    @TypeConverter
    fun fromJson(list: String): List<VehicleTag> {
        // Each stored string must exactly match a VehicleTag constant name, otherwise valueOf
        // throws IllegalArgumentException and the whole list fails to load.
        return JSONArray(list).getStringList().map { VehicleTag.valueOf(it) }

    }
}
