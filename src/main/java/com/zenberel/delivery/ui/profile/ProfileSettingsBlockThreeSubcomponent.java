/*
 * Dagger Android subcomponent whose Factory creates the AndroidInjector used to fill the @Inject
 * members of DescriptionTextFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.DescriptionTextFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockThreeSubcomponent extends AndroidInjector<DescriptionTextFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DescriptionTextFragment> {}
}
