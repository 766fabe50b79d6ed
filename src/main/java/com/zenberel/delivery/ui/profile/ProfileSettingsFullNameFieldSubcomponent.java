/*
 * Dagger Android subcomponent whose Factory yields an AndroidInjector that supplies @Inject
 * members to each ProfileSettingsFullNameFieldFragment it receives.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFullNameFieldFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsFullNameFieldSubcomponent extends AndroidInjector<ProfileSettingsFullNameFieldFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsFullNameFieldFragment> {}
}
