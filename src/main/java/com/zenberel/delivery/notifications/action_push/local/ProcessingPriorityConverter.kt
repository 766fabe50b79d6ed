/*
 * Lets Room store ProcessingPriority as its constant name and read it back.
 */
package com.zenberel.delivery.notifications.action_push.local

import androidx.room.TypeConverter

class ProcessingPriorityConverter {
    @TypeConverter
    fun serialize(priority: ProcessingPriority?): String? {
        // Writes the name, e.g. FORCE, not the label force.
        return priority?.toString()
    }

    @TypeConverter
    fun deserialize(priorityName: String?): ProcessingPriority? {
        return priorityName?.let {
            ProcessingPriority.values().find {
                // Matches the name ignoring case, so "force" still reads as FORCE; unmatched text
                // gives null.
                it.name.equals(priorityName, ignoreCase = true)
            }
        }
    }
}
