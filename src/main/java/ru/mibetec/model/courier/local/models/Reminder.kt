/*
 * Builds a Reminder from JSON. parse returns null instead of a Reminder when text or is_important
 * yields null, so callers must handle a null result.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getBooleanOrNull
import ru.mibetec.base.utils.getStringOrNull

data class Reminder(
    val text: String,
    val important: Boolean
) {

    companion object {
        @Throws(JSONException::class)
        fun parse(reminder: JSONObject): Reminder? {
            val text = reminder.getStringOrNull("text") ?: return null
            val important = reminder.getBooleanOrNull("is_important") ?: return null
            return Reminder(text, important)
        }
    }
}
