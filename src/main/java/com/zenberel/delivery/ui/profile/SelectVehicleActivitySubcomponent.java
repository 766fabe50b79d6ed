/*
 * Declares the injector that fills a SelectVehicleActivity's injectable members when inject is
 * called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity
public interface SelectVehicleActivitySubcomponent extends AndroidInjector<SelectVehicleActivity> {

  /**
   * Factory that builds that injector from the activity.
   */
  interface Builder extends AndroidInjector.Factory<SelectVehicleActivity> {}
}
