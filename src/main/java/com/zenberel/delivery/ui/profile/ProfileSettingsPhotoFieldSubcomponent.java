/*
 * Dagger Android subcomponent; its Factory creates the AndroidInjector that populates the @Inject
 * members of ProfileSettingsPhotoFieldFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsPhotoFieldFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsPhotoFieldSubcomponent extends AndroidInjector<ProfileSettingsPhotoFieldFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsPhotoFieldFragment> {}
}
