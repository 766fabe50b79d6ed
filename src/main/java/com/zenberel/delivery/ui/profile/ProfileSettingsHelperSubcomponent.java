/*
 * Declares the injector that fills the injectable members of BackpackOfferFlowFragment when inject
 * is called with it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.backpack.offer.BackpackOfferFlowFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.backpack.offer.BackpackOfferFlowFragment
public interface ProfileSettingsHelperSubcomponent extends AndroidInjector<BackpackOfferFlowFragment> {

  /**
   * Factory whose create takes the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<BackpackOfferFlowFragment> {}
}
