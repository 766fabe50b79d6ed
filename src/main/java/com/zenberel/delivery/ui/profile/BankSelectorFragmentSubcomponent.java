/*
 * Declares the injector for ProfileSettingsBankSelectorFragment; calling inject with a fragment
 * fills that fragment's injectable members.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankSelectorFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankSelectorFragment
public interface BankSelectorFragmentSubcomponent extends AndroidInjector<ProfileSettingsBankSelectorFragment> {

  /**
   * Factory whose create receives the fragment and returns the injector bound to it.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsBankSelectorFragment> {}
}
