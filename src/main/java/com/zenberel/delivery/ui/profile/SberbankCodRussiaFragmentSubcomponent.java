/*
 * Declares the injector for ProfileSettingsSberbankCodRussiaFragment; calling inject with the
 * fragment fills its injectable members from the graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSberbankCodRussiaFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSberbankCodRussiaFragment
public interface SberbankCodRussiaFragmentSubcomponent extends AndroidInjector<ProfileSettingsSberbankCodRussiaFragment> {

  /**
   * Factory whose create receives the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsSberbankCodRussiaFragment> {}
}
