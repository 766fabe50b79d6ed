/*
 * Gson-mapped onboarding popup with its id and ordered screens. It has value equality, so two
 * parsed popups with the same content compare equal.
 */
package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

class OnboardingDto {
    @SerializedName("onboarding_popup_id")
    val onboardingPopupId: Int? = null

    @SerializedName("screens")
    val screens: List<OnboardingScreenDto>? = null

    /**
     * Equal only when both the id and the screens match; screens are compared element by element
     * through OnboardingScreenDto.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingDto) return false
        if (onboardingPopupId != other.onboardingPopupId) return false
        if (screens != other.screens) return false
        return true
    }

    override fun hashCode(): Int {
        var result = onboardingPopupId?.hashCode() ?: 0
        result = 31 * result + (screens?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return "OnboardingDto(id=$onboardingPopupId, screens=$screens)"
    }

}
