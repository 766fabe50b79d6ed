/*
 * Retrofit call that fetches one onboarding popup by type as a Single; a null timeSlotId or
 * currentOrderId is left out of the query.
 */
package com.zenberel.delivery.model.onboarding

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface OnboardingApi {

    @GET("onboarding-popup")
    fun queryOnboarding(
        @Query("popup_type") popupType: String,
        @Query("time_slot_id") timeSlotId: Long?,
        @Query("order_id") currentOrderId: String?,
        @Query("is_ignore_viewed") ignoreViewed: Int
    ): Single<OnboardingResponse>
}
