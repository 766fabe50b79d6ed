/*
 * Declares the injector that fills the injectable members of ProfileVehiclesBlockFragment when
 * inject is called with it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileVehiclesBlockFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileVehiclesBlockFragment
public interface ProfileSettingsBlockFourSubcomponent2 extends AndroidInjector<ProfileVehiclesBlockFragment> {

  /**
   * Factory whose create takes the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileVehiclesBlockFragment> {}
}
