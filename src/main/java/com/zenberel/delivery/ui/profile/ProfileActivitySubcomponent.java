/*
 * Declares the injector that fills ProfileActivity's injectable members.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.ProfileActivity
public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {

  /**
   * Factory that creates the injector from the activity.
   */
  interface Builder extends AndroidInjector.Factory<ProfileActivity> {}
}
