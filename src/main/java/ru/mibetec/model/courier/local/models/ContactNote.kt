/*
 * Holds one contact note and converts it between JSON and a Kotlin object. parse reads the regular
 * shape with a nested "type" object, parseAuthor reads a flat shape with author_* keys, and toJson
 * writes back the same keys that parse reads.
 */
package ru.mibetec.model.courier.local.models

import app.time.formatIsoDateTime
import java.util.Date
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getStringOrNull

class ContactNote(
    val name: String,
    val phone: String?,
    val typeId: Int?,
    val isReadOnly: Boolean,
    val dateOfCall: Date?
) {

    companion object {
        @Throws(JSONException::class)
        fun parse(json: JSONObject): ContactNote {
            val name = json.getString("name")
            val phone = json.getStringOrNull("phone")
            val typeId = json.getJSONObjectOrNull("type")?.getIntOrNull("id")
            val isReadOnly = json.getBoolean("readonly")
            // An unparseable date_of_call becomes null instead of failing the whole note, so a bad
            // date loses only that field.
            val dateOfCall: Date? = json.getStringOrNull("date_of_call")?.let {
                try {
                    DateTime(it).toDate()
                } catch (e: Exception) {
                    null
                }
            }
            return ContactNote(name, phone, typeId, isReadOnly, dateOfCall)
        }

        fun parseAuthor(json: JSONObject): ContactNote {
            val name = json.getString("author_name")
            val phone = json.getStringOrNull("author_phone")
            // Here the type id is a plain integer under author_type, not a nested object as in
            // parse.
            val typeId = json.getIntOrNull("author_type")
            val isReadOnly = json.getBoolean("is_readonly")
            val dateOfCall: Date? = json.getStringOrNull("author_date")?.let { DateTime(it).toDate() }
            return ContactNote(name, phone, typeId, isReadOnly, dateOfCall)
        }
    }

    /**
     * typeId is written as a nested "type" object, as parse reads it.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", name)
        // org.json removes the key when the value put is null, so a null phone or date leaves no
        // "phone" or "date_of_call" key in the output.
        json.put("phone", phone)
        typeId?.let { json.put("type", JSONObject().put("id", it)) }
        json.put("readonly", isReadOnly)
        json.put("date_of_call", dateOfCall?.let { DateTime(it).formatIsoDateTime() })
        return json
    }
}
