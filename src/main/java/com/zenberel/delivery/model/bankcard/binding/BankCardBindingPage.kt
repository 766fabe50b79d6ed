/*
 * Non-null form of the binding reply; the DTO constructor throws a NullPointerException if any of
 * the three addresses is missing.
 */
package com.zenberel.delivery.model.bankcard.binding

import com.zenberel.delivery.model.bankcard.api.BankCardBindingPageDto

data class BankCardBindingPage(
    val formUrl: String,
    val successUrl: String,
    val failUrl: String
) {

    constructor(dto: BankCardBindingPageDto) : this(
        formUrl = dto.formUrl!!,
        successUrl = dto.successUrl!!,
        failUrl = dto.failUrl!!
    )
}
