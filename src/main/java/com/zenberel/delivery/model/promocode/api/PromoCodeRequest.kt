/*
 * Request body holding the promo code under referral_promo_code; the code may be null.
 */
package com.zenberel.delivery.model.promocode.api

import com.google.gson.annotations.SerializedName

data class PromoCodeRequest(
    @SerializedName("referral_promo_code") private val promoCode: String?
)
