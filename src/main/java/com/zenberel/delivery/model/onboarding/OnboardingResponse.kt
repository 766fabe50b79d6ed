/*
 * Response body of the popup call; onboardingPopup stays null when the key is absent.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

class OnboardingResponse {
    @SerializedName("onboarding_popup")
    val onboardingPopup: OnboardingDto? = null
}
