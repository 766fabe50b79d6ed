/*
 * Holds a geo key point reference read from a nested JSON object; instances are created only
 * through fromJson.
 */
package com.zenberel.delivery.model.timeslots.local

import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

class ZensaRo private constructor(
    val id: Long,
    val name: String,
    private val type: String?,
    private val color: String?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): ZensaRo? {
            // isNull is true both for an absent key and for a JSON null, so either case, like a
            // missing object, gives null.
            if (jsonObject == null || jsonObject.isNull("geo_keypoint_id")) {
                return null
            }

            // getString throws JSONException when geo_keypoint_name is absent, while type and
            // color may be null.
            return ZensaRo(
                id = JsonUtils.getLong(jsonObject.get("geo_keypoint_id")),
                name = jsonObject.getString("geo_keypoint_name"),
                type = JsonUtils.getStringValue(jsonObject.get("geo_keypoint_type")),
                color = JsonUtils.getStringValue(jsonObject.get("geo_keypoint_color"))
            )
        }
    }
}
