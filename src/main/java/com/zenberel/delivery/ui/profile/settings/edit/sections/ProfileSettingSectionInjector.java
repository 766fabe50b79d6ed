/*
 * Two setters give ProfileSettingSectionEditFragment its collaborators: the authorization manager
 * goes into the field named manager, and the repository goes into profileSettingsProvider. Each is
 * a lone assignment, independent of the other.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingSectionInjector {

    public static void injectAuthorizationManager(ProfileSettingSectionEditFragment fragment, AuthorizationManager authorizationManager) {
        fragment.manager = authorizationManager;
    }

    public static void injectProfileSettingsProvider(ProfileSettingSectionEditFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }

}
