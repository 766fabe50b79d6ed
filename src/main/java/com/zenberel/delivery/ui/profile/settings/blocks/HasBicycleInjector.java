/*
 * Sets HasBicycleFragment's profileSettingsProvider field to the given repository by plain
 * assignment; a later call overwrites it.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class HasBicycleInjector {

    public static void injectProfileSettingsProvider(HasBicycleFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }
}
