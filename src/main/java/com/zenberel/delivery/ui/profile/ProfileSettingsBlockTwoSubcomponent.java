/*
 * Dagger Android subcomponent; its Factory yields the AndroidInjector that fills the @Inject
 * members of DateFieldFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.DateFieldFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockTwoSubcomponent extends AndroidInjector<DateFieldFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DateFieldFragment> {}
}
