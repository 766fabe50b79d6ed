/*
 * Declares the injector that fills a TextFieldBlockFragment's injectable members when inject is
 * called with it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.TextFieldBlockFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.blocks.TextFieldBlockFragment
public interface ProfileSettingsBlockTwoSubcomponent2 extends AndroidInjector<TextFieldBlockFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<TextFieldBlockFragment> {}
}
