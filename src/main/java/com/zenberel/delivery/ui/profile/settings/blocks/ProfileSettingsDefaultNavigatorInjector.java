/*
 * Stores the NavigatorPreferences object in the fragment's field named navigatorProviderContract,
 * which differs from the setter's parameter name.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

public final class ProfileSettingsDefaultNavigatorInjector {

    public static void injectNavigatorProvider(ProfileSettingsDefaultNavigatorFragment fragment, NavigatorPreferences navigatorProvider) {
        fragment.navigatorProviderContract = navigatorProvider;
    }

}
