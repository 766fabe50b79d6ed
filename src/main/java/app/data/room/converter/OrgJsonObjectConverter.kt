/*
 * Converts org.json objects to and from their JSON text, leaving null as null.
 */
package app.data.room.converter

import org.json.JSONObject

class OrgJsonObjectConverter {
    fun toJsonText(json: JSONObject?): String? {
        return json?.toString()
    }

    fun parseOrgJsonObject(string: String?): JSONObject? {
        return if (string == null) null else JSONObject(string)
    }
}
