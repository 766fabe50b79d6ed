/*
 * Holds a place's id, name and optional color, built from a JSON object.
 */
package com.zenberel.delivery.model.timeslots.local

import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

data class Place(
    val placeId: Long,
    val placeName: String,
    val color: String?
) {
    /**
     * The id comes from subway_station_id. A null name fails at the !! assertion, while color may
     * stay null.
     */
    constructor(jsonObject: JSONObject) : this(
        placeId = JsonUtils.getLong(jsonObject.get("subway_station_id")),
        placeName = JsonUtils.getStringValue(jsonObject.get("name"))!!,
        color = JsonUtils.getStringValue(jsonObject.get("color"))
    )
}
