/*
 * Local model of a payment page used to top up the balance.
 */
package com.zenberel.delivery.model.top_up.local

import com.zenberel.delivery.model.topup.remote.PaymentPageDto

data class TopUpBalancePaymentPage(val type: String,
                                   val paymentFormUrl: String,
                                   val callbackUrl: String?,
                                   val successUrl: String?,
                                   val failUrl: String?) {
    /**
     * Throws NullPointerException if the DTO lacks type or paymentUrl; the callback, success and
     * fail URLs stay optional.
     */
    constructor(dto: PaymentPageDto) : this(dto.type!!, dto.paymentUrl!!,
            dto.callbackUrl, dto.successUrl, dto.failUrl)
}
