/*
 * Keeps the ignore-viewed onboarding flag in private SharedPreferences, where it defaults to false
 * until first written.
 */
package com.zenberel.delivery.model.onboardingsettings

import android.content.Context
import android.content.SharedPreferences

class OnboardingSettingsStorage(context: Context) : OnboardingSettings {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.zenberel.delivery.model.settings", Context.MODE_PRIVATE)

    /**
     * Stores the opposite of the current value; apply changes memory at once and writes to disk
     * later, so the next read already sees the new value.
     */
    fun toggleIgnoreViewed() {
        preferences.edit()
            .putBoolean(KEY_IGNORE_VIEWED_ENABLED, !isIgnoreViewedEnabled())
            .apply()
    }

    override fun isIgnoreViewedEnabled(): Boolean =
        preferences.getBoolean(KEY_IGNORE_VIEWED_ENABLED, false)

    companion object {
        private const val KEY_IGNORE_VIEWED_ENABLED = "onboarding.viewed.ignore.enabled"
    }
}
