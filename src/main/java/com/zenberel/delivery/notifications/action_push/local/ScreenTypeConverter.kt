/*
 * Lets Room store ScreenType as its constant name and read it back.
 */
package com.zenberel.delivery.notifications.action_push.local

import androidx.room.TypeConverter

class ScreenTypeConverter {
    @TypeConverter
    fun serialize(type: ScreenType?): String? {
        // Writes the name, e.g. FIRST_ASSIGNED_ORDER, not courier_first_assign_popup.
        return type?.toString()
    }

    @TypeConverter
    fun deserialize(priorityName: String?): ScreenType? {
        return priorityName?.let {
            ScreenType.values().find {
                // Matches the name ignoring case, not the label; unmatched text gives null.
                it.name.equals(priorityName, ignoreCase = true)
            }
        }
    }
}
