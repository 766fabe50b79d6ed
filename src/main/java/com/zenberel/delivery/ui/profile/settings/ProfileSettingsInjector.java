/*
 * Stores a ready presenter in the fragment's presenter field by direct assignment, replacing any
 * earlier one.
 */
package com.zenberel.delivery.ui.profile.settings;

public final class ProfileSettingsInjector {

    public static void injectPresenter(ProfileSettingsFragment fragment, ProfileSettingsPresenter presenter) {
        fragment.presenter = presenter;
    }

}
