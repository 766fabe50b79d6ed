/*
 * Declares the injector that fills a QuarantineFragment's injectable members when inject is
 * called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment
public interface QuarantineFragmentSubcomponent extends AndroidInjector<QuarantineFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<QuarantineFragment> {}
}
