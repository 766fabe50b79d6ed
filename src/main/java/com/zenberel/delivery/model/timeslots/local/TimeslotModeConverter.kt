/*
 * Maps TimeslotMode to its enum name and back, ignoring case; null or unknown names give null.
 */
package com.zenberel.delivery.model.timeslots.local

class TimeslotModeConverter {
    fun toName(mode: TimeslotMode?) = mode?.name

    fun fromName(name: String?): TimeslotMode? {
        if (name == null) return null
        return TimeslotMode.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
