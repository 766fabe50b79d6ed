/*
 * Retrofit endpoints that report onboarding activity as Completables: one posts per-screen video
 * watching statistics, the other marks a whole popup as viewed.
 */
package com.zenberel.delivery.model.onboarding

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface OnboardingStatisticsApi {

    @POST("save-onboarding-video-watching-statistic")
    fun saveWatchingStatistic(@Body statisticsRequest: OnboardingVideoStatisticsRequest): Completable
    
    @POST("mark-onboarding-popup-viewed")
    fun markOnboardingViewed(@Body statisticsRequest: OnboardingViewedRequest): Completable
}
