/*
 * Payment row of amount and title templates, built from Gson or org.json objects and written back
 * with toJsonObject.
 */
package ru.mibetec.model.order.local

import com.google.gson.JsonObject
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.buildJsonObject
import java.io.Serializable

data class PaymentDetailRow(
    val amount: ApiTemplate,
    val title: ApiTemplate
) : Serializable {
    /**
     * The Gson object is turned into its JSON text and reparsed as org.json, then handled by the
     * constructor below.
     */
    constructor(json: JsonObject) : this(JSONObject(json.toString()))
    /**
     * amount is required and throws if missing; a missing or non-object title falls back to the
     * no-argument ApiTemplate().
     */
    constructor(json: JSONObject) : this(
        ApiTemplate(json.getJSONObject("amount")),
        json.optJSONObject("title")?.let(::ApiTemplate) ?: ApiTemplate()
    )

    constructor() : this(
        ApiTemplate(),
        ApiTemplate()
    )

    fun toJsonObject(): JSONObject {
        return buildJsonObject {
            put("amount", amount.toJsonObject())
            put("title", title.toJsonObject())
        }
    }
}
