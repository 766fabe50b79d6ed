/*
 * Request body wrapping video view records; Gson still serializes the private list under its
 * annotated key.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

class OnboardingVideoStatisticsRequest(statistics: List<OnboardingVideoView>) {
    @SerializedName("onboarding_popup_screen_statistics")
    private val statistics = statistics
}
