/*
 * Request body for sending a COD payment link, with an optional phone number.
 */
package com.zenberel.delivery.model.cod.payment

import com.google.gson.annotations.SerializedName

class ShareCodPaymentLinkRequest(
        @SerializedName("cod_payment_id") private val id: Int,
        @SerializedName("phone") private val phone: String?)
