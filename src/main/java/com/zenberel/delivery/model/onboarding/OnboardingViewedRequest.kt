package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Сущность запроса подтверждения просмотра онбординг попапа
 *
 * @param id идентификатор шаблона попапа онбординга [OnboardingDto.onboardingPopupId]
 *
 */
class OnboardingViewedRequest(id: Int) {
    /**
     * Private, but Gson still serializes it because it reads fields reflectively.
     */
    @SerializedName("onboarding_popup_id")
    private val onboardingPopupId = id
}
