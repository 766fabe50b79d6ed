/*
 * Assigns the shared ProfileSettingsRepository reference to AddressRussiaBlockFragment's
 * profileSettings field, with no null check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class AddressRussiaBlockInjector {

    public static void injectProfileSettings(AddressRussiaBlockFragment fragment, ProfileSettingsRepository profileSettings) {
        fragment.profileSettings = profileSettings;
    }

}
