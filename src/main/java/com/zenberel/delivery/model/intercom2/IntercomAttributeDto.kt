/*
 * Holds one key/value attribute parsed by Gson; both may be null, and value keeps raw JSON of any
 * shape.
 */
package com.zenberel.delivery.model.intercom2

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class IntercomAttributeDto(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: JsonElement?
)
