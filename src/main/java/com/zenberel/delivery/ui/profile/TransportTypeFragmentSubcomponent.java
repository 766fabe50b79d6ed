/*
 * Declares the injector for ProfileSettingsTransportTypeFragment; calling inject with the fragment
 * fills its injectable members from the graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsTransportTypeFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsTransportTypeFragment
public interface TransportTypeFragmentSubcomponent extends AndroidInjector<ProfileSettingsTransportTypeFragment> {

  /**
   * Factory whose create receives the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsTransportTypeFragment> {}
}
