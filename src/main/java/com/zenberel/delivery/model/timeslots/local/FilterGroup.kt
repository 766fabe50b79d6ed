/*
 * Names the two filter groups, serialized by Gson as lowercase strings; findByName matches enum
 * names ignoring case, so "Shared" gives SHARED, and throws IllegalStateException when nothing
 * matches.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName

enum class FilterGroup {

    @SerializedName("dedicated")
    DEDICATED,

    @SerializedName("shared")
    SHARED;

    companion object {

        fun findByName(string: String) : FilterGroup {
            return values().firstOrNull {
                it.name.equals(string, ignoreCase = true)
            } ?: throw IllegalStateException("Nothing for '$string' was found")
        }
    }
}
