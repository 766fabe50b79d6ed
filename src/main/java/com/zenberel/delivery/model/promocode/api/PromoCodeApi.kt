/*
 * Declares two POST endpoints that take the same promo code body. One checks the code and returns
 * warnings, and the other applies it and returns the base ApiResponse.
 */
package com.zenberel.delivery.model.promocode.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiResponse

interface PromoCodeApi {

    /**
     * Validate promo code without activation.
     */
    @POST("validate-apply-referral-promo-code")
    fun validatePromoCode(@Body request: PromoCodeRequest): Single<PromoCodeResponse>

    /**
     * Submit promo code.
     */
    @POST("apply-referral-promo-code")
    fun submitPromoCode(@Body request: PromoCodeRequest): Single<ApiResponse>
}
