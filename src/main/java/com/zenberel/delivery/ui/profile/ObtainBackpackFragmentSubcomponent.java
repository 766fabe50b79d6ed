/*
 * Declares the injector that fills the injectable members of ObtainBackpackFragment when inject is
 * called with it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment
public interface ObtainBackpackFragmentSubcomponent extends AndroidInjector<ObtainBackpackFragment> {

  /**
   * Factory whose create takes the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ObtainBackpackFragment> {}
}
