/*
 * Extends ApiResponse with the validation warning codes and per-parameter warnings as raw JSON.
 * Each stays null when the server omits it.
 */
package com.zenberel.delivery.model.promocode.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.ApiResponse

class PromoCodeResponse : ApiResponse() {
    @SerializedName("warnings")
    var warnings: List<String>? = null

    @SerializedName("parameter_warnings")
    var parameterWarnings: JsonObject? = null
}
