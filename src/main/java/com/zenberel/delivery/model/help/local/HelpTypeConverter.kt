/*
 * Lets Room store HelpType as its enum name.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.TypeConverter

class HelpTypeConverter {

    @TypeConverter
    fun typeToString(type: HelpType?): String? {
        return type?.name
    }

    @TypeConverter
    fun stringToType(name: String?): HelpType? {
        // Null or unknown names map to null rather than throwing.
        return HelpType.values().firstOrNull { it.name == name }
    }

}
