/*
 * Gson model of the binding reply; each field stays null when its key is missing from the JSON.
 */
package com.zenberel.delivery.model.bankcard.api

import com.google.gson.annotations.SerializedName

data class BankCardBindingPageDto(
    @SerializedName("binding_form_url")
    var formUrl: String? = null,
    @SerializedName("binding_redirect_success_url")
    var successUrl: String? = null,
    @SerializedName("binding_redirect_fail_url")
    var failUrl: String? = null
)
