/*
 * Declares the injector that fills a RegionBlockFragment's injectable members when inject is
 * called with it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.RegionBlockFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.RegionBlockFragment
public interface ProfileSettingsBlockSubcomponent extends AndroidInjector<RegionBlockFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<RegionBlockFragment> {}
}
