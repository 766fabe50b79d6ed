/*
 * Dagger Android subcomponent; its Factory builds the AndroidInjector that populates the @Inject
 * members of a HasBicycleFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.HasBicycleFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockFourSubcomponent extends AndroidInjector<HasBicycleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HasBicycleFragment> {}
}
