/*
 * Lets Room store a list of Photo values as a JSON array, with each photo written as an object
 * holding its type name and URL.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import org.json.JSONArray
import org.json.JSONObject

import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.model.courier.local.models.Photo

class PhotoConverter {

    @TypeConverter
    fun toJson(photos: List<Photo>): String {
        return JSONArray(
            photos.map { photo ->
                JSONObject().apply {
                    // The type is written by enum name, so a stored row only reads back while a
                    // constant with that exact name exists.
                    put("type", photo.type.name)
                    put("url", photo.url)
                }
            }
        ).toString()
    }

    @TypeConverter
    fun fromJson(type: String): List<Photo> {
        return JSONArray(type).mapJsonObjects {
            // An unknown type name makes valueOf throw IllegalArgumentException, and a missing
            // "type" or "url" key makes getString throw JSONException.
            Photo(Photo.Type.valueOf(it.getString("type")), it.getString("url"))
        }
    }
}
