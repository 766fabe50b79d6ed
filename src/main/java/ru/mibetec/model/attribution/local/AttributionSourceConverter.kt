/*
 * Room type converter that stores an AttributionSource as its toString text and parses it back.
 */
package ru.mibetec.model.attribution.local

import androidx.room.TypeConverter

class AttributionSourceConverter {

    @TypeConverter
    fun sourceToString(source: AttributionSource?): String? {
        return source?.toString()
    }

    @TypeConverter
    fun sourceFromString(sourceStr: String?): AttributionSource? {
        // Matches constant names ignoring case; unknown text or null yields null.
        return sourceStr?.let {
            for (source in AttributionSource.values()) {
                if (source.name.equals(sourceStr, true)) {
                    return source
                }
            }
            null
        }
    }
}
