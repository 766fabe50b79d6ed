/*
 * Keeps the raw Gson reasons array and, on every read, rebuilds each element as an org.json object
 * for AbandonReason.fromJson; the result is null when the array is absent.
 */
package com.zenberel.delivery.model.order.abandon

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.AbandonReason
import org.json.JSONException
import org.json.JSONObject

internal class AbandonReasonsResponse {

    @SerializedName("reasons")
    private var reasons: JsonArray? = null

    @get:Throws(JSONException::class)
    val abandonReasons: List<AbandonReason>?
        get() = reasons?.map { AbandonReason.fromJson(JSONObject(it.asJsonObject.toString())) }
}
