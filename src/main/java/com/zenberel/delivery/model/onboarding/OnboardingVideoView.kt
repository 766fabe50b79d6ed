package com.zenberel.delivery.model.onboarding

import com.google.gson.annotations.SerializedName
import org.joda.time.Duration

/**
 * Сущность записи статистики просмотра видео онбординг попапа
 *
 * @param id идентификатор шаблона видео онбординга [OnboardingScreenDto.onboardingPopupScreenId]
 * @param watchVideoSeconds длительность просмотра видео в секундах
 * @param totalVideoSeconds общая длительность видео в секундах
 *
 */
class OnboardingVideoView(id: Int, watchVideoSeconds: Int, totalVideoSeconds: Int) {
    @SerializedName("onboarding_popup_screen_id")
    val onboardingPopupScreenId = id
    /**
     * When built from Duration, seconds are truncated to whole seconds: 2999 ms becomes 2. The
     * Long-to-Int narrowing wraps past Int.MAX_VALUE.
     */
    @SerializedName("video_playback_duration_seconds")
    val watchVideoSeconds = watchVideoSeconds
    @SerializedName("video_duration_seconds")
    val totalVideoSeconds = totalVideoSeconds

    /**
     * Сущность записи статистики просмотра видео онбординг попапа
     *
     * @param id идентификатор шаблона видео онбординга [OnboardingScreenDto.onboardingPopupScreenId]
     * @param watchVideoDuration длительность просмотра видео
     * @param totalVideoDuration общая длительность видео
     *
     */
    constructor(id: Int, watchVideoDuration: Duration, totalVideoDuration: Duration) : this(
        id = id,
        watchVideoSeconds = watchVideoDuration.standardSeconds.toInt(),
        totalVideoSeconds = totalVideoDuration.standardSeconds.toInt()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingVideoView) return false
        if (onboardingPopupScreenId != other.onboardingPopupScreenId) return false
        if (watchVideoSeconds != other.watchVideoSeconds) return false
        if (totalVideoSeconds != other.totalVideoSeconds) return false
        return true
    }

    /**
     * The fields are non-null Ints, so no null handling is needed: (1, 2, 3) hashes to
     * (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = onboardingPopupScreenId
        result = 31 * result + watchVideoSeconds
        result = 31 * result + totalVideoSeconds
        return result
    }

    override fun toString(): String {
        return "OnboardingVideoView(id=$onboardingPopupScreenId, watchVideoSeconds=$watchVideoSeconds, totalVideoSeconds=$totalVideoSeconds)"
    }
}
