/*
 * Declares the injector that fills a PromoCodeFragment's injectable members when inject is called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment
public interface PromoCodeFragmentSubcomponent extends AndroidInjector<PromoCodeFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<PromoCodeFragment> {}
}
