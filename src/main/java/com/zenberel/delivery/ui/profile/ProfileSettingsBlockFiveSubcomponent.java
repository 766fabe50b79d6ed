/*
 * Dagger Android subcomponent whose Factory yields an AndroidInjector filling the @Inject members
 * of InstructionLinkFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.InstructionLinkFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockFiveSubcomponent extends AndroidInjector<InstructionLinkFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InstructionLinkFragment> {}
}
