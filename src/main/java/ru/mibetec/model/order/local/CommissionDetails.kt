/*
 * Parses a commission breakdown from org.json: an optional total, a list of detail lines and the
 * amount to pay, each a title with a BigDecimal amount.
 */
package ru.mibetec.model.order.local

import org.json.JSONObject
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.mapJsonObjects
import java.io.Serializable
import java.math.BigDecimal

data class CommissionDetails(
    val total: PaymentDetails?,
    val detalization: ArrayList<PaymentDetails>,
    val payment: PaymentDetails
) : Serializable {

    /**
     * total is null when absent, but a missing "details" or "to_pay" makes getJSONArray or
     * getJSONObject throw JSONException.
     */
    constructor(json: JSONObject) : this(
        total = json.getJSONObjectOrNull("total")?.let { PaymentDetails(it) },
        detalization = json.getJSONArray("details")
            .mapJsonObjects { PaymentDetails(it) }
            .let { ArrayList(it) },
        payment = PaymentDetails(json.getJSONObject("to_pay"))
    )

    data class PaymentDetails(
        val title: String,
        val amount: BigDecimal
    ) : Serializable {

        // amount is read as text and parsed exactly, so "12.50" keeps its scale; non-numeric text
        // throws NumberFormatException.
        constructor(json: JSONObject) : this(
            title = json.getString("title"),
            amount = BigDecimal(json.getString("amount"))
        )
    }
}
