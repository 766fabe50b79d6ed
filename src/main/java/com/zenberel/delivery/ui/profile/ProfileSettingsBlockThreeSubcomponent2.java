/*
 * Declares the injector that fills the injectable members of AddressRussiaBlockFragment when
 * inject is called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.AddressRussiaBlockFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.AddressRussiaBlockFragment
public interface ProfileSettingsBlockThreeSubcomponent2 extends AndroidInjector<AddressRussiaBlockFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<AddressRussiaBlockFragment> {}
}
