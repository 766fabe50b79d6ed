/*
 * Holds one achievement parsed from server JSON (a title, a status and an optional action object
 * kept as JSON text), and toJson writes it back in the same shape.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.getJSONObjectOrNull

class Achievement(json: JSONObject) {
    val title: String = json.getString("title")
    /**
     * Matched ignoring case, so "pending" parses to PENDING and toJson writes "PENDING"; an
     * unknown value throws.
     */
    val status: Status = json.getString("status").let { key ->
        Status.values().firstOrNull { it.name.equals(key, ignoreCase = true) }
                ?: throw IllegalStateException("unknown value '$key' for 'status' field")
    }
    val action = json.getJSONObjectOrNull("action")?.toString()

    enum class Status {
        SUCCESS,
        PENDING,
        UNSTARTED
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("title", title)
        json.put("status", status.name)
        json.put("action", if (action!=null) JSONObject(action) else null)
        return json
    }
}
