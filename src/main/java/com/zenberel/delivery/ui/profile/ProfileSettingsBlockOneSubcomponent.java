/*
 * Dagger Android subcomponent whose Factory produces an AndroidInjector for BoolFieldFragment,
 * filling that fragment's @Inject members.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.BoolFieldFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockOneSubcomponent extends AndroidInjector<BoolFieldFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BoolFieldFragment> {}
}
