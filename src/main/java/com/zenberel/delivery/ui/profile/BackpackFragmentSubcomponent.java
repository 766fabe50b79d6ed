/*
 * Declares the injector that fills the injectable members of ProfileSettingsBackpackFragment when
 * inject is called with that fragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBackpackFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBackpackFragment
public interface BackpackFragmentSubcomponent extends AndroidInjector<ProfileSettingsBackpackFragment> {

  /**
   * Factory whose create takes the fragment and returns an injector for it.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsBackpackFragment> {}
}
