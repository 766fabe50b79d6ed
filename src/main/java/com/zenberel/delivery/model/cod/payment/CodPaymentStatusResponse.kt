/*
 * Gson model for a COD payment status reply; absent fields stay null.
 */
package com.zenberel.delivery.model.cod.payment

import com.google.gson.annotations.SerializedName

class CodPaymentStatusResponse {

    @SerializedName("status")
    val status: String? = null

    @SerializedName("error_message")
    val errorMessage: String? = null
}
