/*
 * Body posted to validate-bank-account; @field puts the json names on the private backing fields
 * that Gson serializes.
 */
package com.zenberel.delivery.model.bank.remote

import com.google.gson.annotations.SerializedName

class ValidateBankAccountRequest(
    @field:SerializedName("bic") private val bic: String,
    @field:SerializedName("account") private val account: String
)
