/*
 * Sets DateFieldFragment's profileSettingsProvider field to the given repository by plain
 * assignment; a second call overwrites the first.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class DateFieldInjector {

    public static void injectProfileSettingsProvider(DateFieldFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }

}
