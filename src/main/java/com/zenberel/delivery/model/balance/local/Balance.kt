/*
 * Holds one balance entry and converts it to and from org.json objects. The JSON constructor reads
 * the server fields, and toJsonObject writes most of them back.
 */
package com.zenberel.delivery.model.balance.local

import java.io.Serializable
import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.utils.getStringOrNull

/**
 * Class for storing and parsing balance JSON.
 */
data class Balance(
    val type: String,
    val name: String,
    val isVisible: Boolean,
    val amount: BigDecimal,
    val isPointsBalance: Boolean
) : Serializable {

    /**
     * A missing type, local_name, is_visible or amount field makes the getters throw. Currency is
     * optional, and only the value PNT marks a points balance.
     */
    constructor(json: JSONObject) : this(
        type = json.getString("type"),
        name = json.getString("local_name"),
        isVisible = json.getBoolean("is_visible"),
        amount = json.getString("amount").toBigDecimal(),
        isPointsBalance = json.getStringOrNull("currency") == "PNT"
    )

    fun toJsonObject(): JSONObject {
        return JSONObject().also {
            it.put("type", type)
            it.put("local_name", name)
            it.put("is_visible", isVisible)
            // A plain string keeps the decimal without an exponent, so 1E+3 is written as "1000".
            it.put("amount", amount.toPlainString())
        }
    }

    companion object {
        private const val serialVersionUID = -3978066772233176207L

        const val TYPE_TOTAL_MONEY = "balance_total"
        const val TYPE_TOTAL_POINTS = "balance_points"
        const val TYPE_PORTAL = "balance_portal"
    }
}
