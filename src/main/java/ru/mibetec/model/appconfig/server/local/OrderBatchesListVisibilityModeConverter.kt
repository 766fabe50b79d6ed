/*
 * Room type converter that stores an OrderBatchesListVisibilityMode as its enum name and reads it
 * back.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.TypeConverter

class OrderBatchesListVisibilityModeConverter {

    @TypeConverter
    fun modeToString(mode: OrderBatchesListVisibilityMode?): String? {
        return mode?.name
    }

    @TypeConverter
    fun modeFromString(modeStr: String?): OrderBatchesListVisibilityMode? {
        // Matching ignores case; a null input or a string that names no constant yields null
        // instead of throwing.
        return modeStr?.let {
            for (mode in OrderBatchesListVisibilityMode.values()) {
                if (mode.name.equals(modeStr, true)) {
                    return mode
                }
            }
            null
        }
    }
}
