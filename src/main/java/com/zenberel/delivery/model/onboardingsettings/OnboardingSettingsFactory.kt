/*
 * Builds the SharedPreferences-backed settings; each call returns a new storage instance.
 */
package com.zenberel.delivery.model.onboardingsettings

import android.content.Context

class OnboardingSettingsFactory {
    fun createSettings(context: Context): OnboardingSettings =
        OnboardingSettingsStorage(context)
}
