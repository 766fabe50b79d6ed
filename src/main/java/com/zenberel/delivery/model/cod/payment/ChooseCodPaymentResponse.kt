/*
 * Gson model for the reply to choosing a COD payment type, carrying optional non-cash payment
 * details. The raw type string is resolved through CodPaymentType.findByKey on every read of
 * paymentType.
 */
package com.zenberel.delivery.model.cod.payment

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.order.local.CodPaymentType

class ChooseCodPaymentResponse {

    class PaymentInfo {
        @SerializedName("cod_non_cash_payment_id")
        val id = 0

        @SerializedName("payment_type")
        private val rawPaymentType: String? = null

        @SerializedName("payment_link")
        val paymentLink: String? = null

        @SerializedName("payment_data")
        val paymentData: String? = null

        val paymentType: CodPaymentType
            get() {
                val type = rawPaymentType?.let { CodPaymentType.findByKey(it) }
                // A null or unrecognised key throws instead of yielding null, so callers reading
                // paymentType must be ready for IllegalArgumentException.
                if (type == null) {
                    throw IllegalArgumentException("type '$rawPaymentType' not supported now")
                }
                return type
            }
    }

    @SerializedName("cod_non_cash_payment")
    val nonCashPayment: PaymentInfo? = null
}
