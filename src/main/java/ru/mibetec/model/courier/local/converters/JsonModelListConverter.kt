/*
 * Serializes a list of ContactNote into a JSON array string for a Room column and parses it back.
 * Each element is written with toJson and read with ContactNote.parse.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import org.json.JSONArray

import ru.mibetec.model.courier.local.models.ContactNote

class JsonModelListConverter {

    @TypeConverter
    fun toJson(list: List<ContactNote>): String {
        return JSONArray(list.map { it.toJson() }).toString()
    }

    @TypeConverter
    fun fromJson(list: String): List<ContactNote> {
        val array = JSONArray(list)
        // An empty array "[]" yields an empty list. Any non-object element makes getJSONObject
        // throw.
        return (0 until array.length()).map {
            ContactNote.parse(array.getJSONObject(it))
        }
    }
}
