/*
 * Declares the injector that fills a BankCardFragment's injectable members when inject is called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.BankCardFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.BankCardFragment
public interface ProfileSettingsBlockFiveSubcomponent2 extends AndroidInjector<BankCardFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<BankCardFragment> {}
}
