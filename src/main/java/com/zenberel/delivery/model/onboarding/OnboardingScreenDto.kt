/*
 * Gson-mapped content of one onboarding popup screen, including optional media links and buttons;
 * every field is nullable and stays null when its key is missing from the JSON. equals, hashCode
 * and toString cover all eight fields, so screens compare by content, which OnboardingDto's
 * equality relies on when it compares its screen lists.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

class OnboardingScreenDto {
    @SerializedName("onboarding_popup_screen_id")
    val onboardingPopupScreenId: Int? = null

    @SerializedName("image_url")
    val imageUrl: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("text")
    val text: String? = null

    @SerializedName("buttons")
    val buttons: List<OnboardingButton>? = null

    @SerializedName("is_fullscreen")
    val isFullscreen: Boolean? = null

    @SerializedName("video_url")
    val videoUrl: String? = null

    @SerializedName("background_image_url")
    val backgroundImageUrl: String? = null

    /**
     * Checks the fields one after another and stops at the first mismatch; a null matches only
     * another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingScreenDto) return false
        if (onboardingPopupScreenId != other.onboardingPopupScreenId) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (text != other.text) return false
        if (buttons != other.buttons) return false
        if (isFullscreen != other.isFullscreen) return false
        if (videoUrl != other.videoUrl) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step and using 0 for
     * null, so equal screens hash alike; e.g. id 1 with only imageUrl set gives 31 plus that URL's
     * hash, then six more multiplications by 31, wrapping on overflow.
     */
    override fun hashCode(): Int {
        var result = onboardingPopupScreenId?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + (isFullscreen?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardingScreenDto(id=$onboardingPopupScreenId, " +
                "imageUrl=$imageUrl, " +
                "title=$title, " +
                "text=$text, " +
                "buttons=$buttons, " +
                "isFullscreen=$isFullscreen, " +
                "videoUrl=$videoUrl, " +
                "bgImageUrl=$backgroundImageUrl)"
    }
}
