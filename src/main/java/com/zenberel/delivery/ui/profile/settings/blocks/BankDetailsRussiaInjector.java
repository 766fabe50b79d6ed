/*
 * Sets BankDetailsRussiaFragment's profileSettingsProvider field to the given repository by plain
 * assignment, replacing any earlier value.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class BankDetailsRussiaInjector {

    public static void injectProfileSettingsProvider(BankDetailsRussiaFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }

}
