/*
 * Declares the injector that fills a CourierInfoFragment's injectable members when inject is
 * called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
public interface CourierInfoFragmentSubcomponent extends AndroidInjector<CourierInfoFragment> {

  /**
   * Factory that builds that injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<CourierInfoFragment> {}
}
