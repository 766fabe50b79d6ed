/*
 * Declares the injector for ProfileSettingsSelfEmploymentFragment; calling inject with the
 * fragment fills its injectable members from the graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSelfEmploymentFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSelfEmploymentFragment
public interface SelfEmploymentFragmentSubcomponent extends AndroidInjector<ProfileSettingsSelfEmploymentFragment> {

  /**
   * Factory whose create receives the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsSelfEmploymentFragment> {}
}
