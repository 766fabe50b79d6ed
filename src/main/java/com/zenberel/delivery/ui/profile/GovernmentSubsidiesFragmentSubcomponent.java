/*
 * Declares the injector for GovernmentSubsidiesFragment; inject takes the fragment and fills its
 * injectable members from the enclosing graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesFragment
public interface GovernmentSubsidiesFragmentSubcomponent extends AndroidInjector<GovernmentSubsidiesFragment> {

  /**
   * Factory whose create receives the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<GovernmentSubsidiesFragment> {}
}
