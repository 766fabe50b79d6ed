/*
 * Lets Room store ExecutionType as text and read it back.
 */
package com.zenberel.delivery.notifications.action_push.local

import androidx.room.TypeConverter

class ExecutionTypeConverter {
    @TypeConverter
    fun serialize(type: ExecutionType?): String? {
        // Enum toString gives the constant name, e.g. AFTER_TAP, not the label after_tap.
        return type?.toString()
    }

    @TypeConverter
    fun deserialize(priorityName: String?): ExecutionType? {
        return priorityName?.let {
            ExecutionType.values().find {
                // Matches the name, not the label, ignoring case; unmatched text gives null.
                it.name.equals(priorityName, ignoreCase = true)
            }
        }
    }
}
