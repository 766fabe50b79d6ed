/*
 * Assigns the shared ProfileSettingsRepository reference to ProfileSettingsFullNameFieldFragment's
 * profileSettings field, with no null check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsFullNameInjector {

    public static void injectProfileSettings(ProfileSettingsFullNameFieldFragment fragment, ProfileSettingsRepository profileSettings) {
        fragment.profileSettings = profileSettings;
    }

}
