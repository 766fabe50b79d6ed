/*
 * Stores a list of strings as JSON array text and rebuilds the list from that text.
 */
package app.data.room.converter

import org.json.JSONArray

class StringListConverter {
    fun toJsonArray(stringList: List<String>): String {
        val array = JSONArray()
        stringList.forEach { array.put(it) }
        // An empty list is written as an empty JSON array, so it reads back as an empty list.
        return array.toString()
    }

    fun fromJsonArray(value: String): List<String> {
        val list = mutableListOf<String>()
        // Text that is not a JSON array makes this throw JSONException.
        val jsonArray = JSONArray(value)
        for (i in 0 until jsonArray.length()) {
            list.add(jsonArray.getString(i))
        }
        return list
    }
}
