/*
 * Request payload for the courier activity endpoint. Gson writes each private field under its
 * SerializedName key. Every field is nullable, and locations arrives already built as a JSON
 * array.
 */
package com.zenberel.delivery.model.location

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray

data class SetCourierActivityBody(
    @SerializedName("available_orders_refresh_count")
    private val availableOrdersRefreshCount: Int?,
    @SerializedName("last_available_orders_refresh_datetime")
    private val lastAvailableOrdersRefreshDateTime: String?,
    @SerializedName("last_application_foreground_datetime")
    private val lastApplicationForegroundDateTime: String?,
    @SerializedName("locations")
    private val locations: JsonArray?
)
