/*
 * Dagger Android subcomponent; the nested Factory creates an AndroidInjector that supplies @Inject
 * members to PassportRussiaBlockFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.PassportRussiaBlockFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSettingsBlockSixSubcomponent extends AndroidInjector<PassportRussiaBlockFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PassportRussiaBlockFragment> {}
}
