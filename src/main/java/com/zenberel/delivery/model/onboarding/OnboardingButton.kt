/*
 * Gson-mapped popup button whose title and link stay null when missing from the JSON.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

class OnboardingButton {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("link")
    val link: String? = null
}
