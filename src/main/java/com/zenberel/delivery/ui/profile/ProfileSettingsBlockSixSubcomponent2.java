/*
 * Declares the injector that fills the injectable members of BankDetailsRussiaFragment when inject
 * is called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.BankDetailsRussiaFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.BankDetailsRussiaFragment
public interface ProfileSettingsBlockSixSubcomponent2 extends AndroidInjector<BankDetailsRussiaFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<BankDetailsRussiaFragment> {}
}
