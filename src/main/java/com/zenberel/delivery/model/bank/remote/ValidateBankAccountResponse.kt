/*
 * Validation reply whose isValid is a plain Java field and stays false when valid is absent.
 */
package com.zenberel.delivery.model.bank.remote

import com.google.gson.annotations.SerializedName

class ValidateBankAccountResponse {
    @JvmField
    @field:SerializedName("valid") var isValid = false

}
