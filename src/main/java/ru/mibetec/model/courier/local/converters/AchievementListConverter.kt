/*
 * Lets Room store a list of Achievement objects in one column as a JSON array text, and rebuild
 * the list from that text.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import org.json.JSONArray

import ru.mibetec.model.courier.local.models.Achievement

class AchievementListConverter {

    @TypeConverter
    fun toJson(list: List<Achievement>): String {
        return JSONArray(list.map { it.toJson() }).toString()
    }

    @TypeConverter
    fun fromJson(list: String): List<Achievement> {
        val array = JSONArray(list)
        // Every array element must be a JSON object, otherwise getJSONObject throws JSONException.
        return (0 until array.length()).map { Achievement(array.getJSONObject(it)) }
    }
}
