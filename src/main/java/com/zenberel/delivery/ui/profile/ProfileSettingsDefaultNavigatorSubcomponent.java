/*
 * Dagger Android subcomponent whose nested Factory creates an AndroidInjector that supplies the
 * @Inject members of each ProfileSettingsDefaultNavigatorFragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsDefaultNavigatorSubcomponent extends AndroidInjector<ProfileSettingsDefaultNavigatorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsDefaultNavigatorFragment> {}
}
