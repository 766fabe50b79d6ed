/*
 * Dagger Android subcomponent whose Factory produces the AndroidInjector that populates @Inject
 * members of ProfileSettingsFileFieldFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFileFieldFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsFileFieldSubcomponent extends AndroidInjector<ProfileSettingsFileFieldFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsFileFieldFragment> {}
}
