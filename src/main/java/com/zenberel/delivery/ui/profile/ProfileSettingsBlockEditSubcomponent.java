/*
 * Dagger Android subcomponent; its Factory creates the AndroidInjector that supplies @Inject
 * members to each ProfileSettingsBlockEditFragment it is given.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockEditSubcomponent extends AndroidInjector<ProfileSettingsBlockEditFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsBlockEditFragment> {}
}
