package com.zenberel.delivery.model.onboardingsettings

/**
 * A read-only view; only OnboardingSettingsStorage can toggle the flag.
 */
interface OnboardingSettings {

    /**
     * Включён ли флаг игнорирования уже просмотренных онбордингов
     */
    fun isIgnoreViewedEnabled(): Boolean
}
