/*
 * Converts tag lists to and from a JSON array holding each tag's name string.
 */
package ru.mibetec.model.vehicle.local

import org.json.JSONArray

class VehicleTagJsonMapper {
    /**
     * For example, two tags named A and B become the string ["A","B"].
     */
    fun serializeTags(tags: List<VehicleTag>) =
        JSONArray().apply { tags.forEach { put(it.name) } }.toString()

    fun parseTags(json: String?): List<VehicleTag> {
        // A null input yields an empty list, while malformed JSON makes the JSONArray constructor
        // throw JSONException.
        json ?: return emptyList()

        val array = JSONArray(json)
        return ArrayList<VehicleTag>(array.length()).apply {
            (0 until array.length()).forEach { add(VehicleTag.fromString(array.getString(it))) }
        }
    }
}
