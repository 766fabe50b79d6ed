/*
 * Dagger Android subcomponent whose nested Factory builds an AndroidInjector filling the @Inject
 * members of each ProfileSettingsRecommenderFragment it is given.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsRecommenderFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsRecommenderSubcomponent extends AndroidInjector<ProfileSettingsRecommenderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileSettingsRecommenderFragment> {}
}
