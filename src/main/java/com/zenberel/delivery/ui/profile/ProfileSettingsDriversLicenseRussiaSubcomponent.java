/*
 * Dagger Android subcomponent; its Factory builds the AndroidInjector that fills the @Inject
 * members of a ProfileSettingsDriversLicenseRussiaFragment when it is injected.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDriversLicenseRussiaFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsDriversLicenseRussiaSubcomponent extends AndroidInjector<ProfileSettingsDriversLicenseRussiaFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsDriversLicenseRussiaFragment> {}
}
