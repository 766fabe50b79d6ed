/*
 * Declares the injector for ProfileSettingSectionEditActivity; inject takes the activity and fills
 * its injectable members from the graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity
public interface ProfileSettingSectionEditActivitySubcomponent extends AndroidInjector<ProfileSettingSectionEditActivity> {

  /**
   * Factory whose create receives the activity and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingSectionEditActivity> {}
}
