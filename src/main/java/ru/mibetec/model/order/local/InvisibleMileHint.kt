/*
 * Reads a hint id and image URL from JSON through JsonUtils; the URL result is asserted non-null,
 * so a null value throws.
 */
package ru.mibetec.model.order.local

import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils
import java.io.Serializable

data class InvisibleMileHint(
    val id: Int,
    val imageUrl: String
) : Serializable {
    constructor(json: JSONObject) : this(
        id = JsonUtils.getInt(json.get("invisible_mile_hint_id")),
        imageUrl = JsonUtils.getStringValue(json.get("invisible_mile_hint_photo_url"))!!
    )

}
