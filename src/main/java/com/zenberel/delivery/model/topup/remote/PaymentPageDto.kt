package com.zenberel.delivery.model.topup.remote

import com.google.gson.annotations.SerializedName

/**
 * Fields stay null when the response omits them; TopUpBalancePaymentPage requires type and
 * paymentUrl.
 */
class PaymentPageDto {
    @SerializedName("type")
    val type: String? = null

    @SerializedName("payment_url")
    val paymentUrl: String? = null

    @SerializedName("callback_url")
    val callbackUrl: String? = null

    @SerializedName("success_url")
    val successUrl: String? = null

    @SerializedName("fail_url")
    val failUrl: String? = null
}
