/*
 * Declares the injector for ProfileSettingsBlockEditActivity; calling inject with the activity
 * fills its injectable members.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditActivity;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditActivity
public interface ProfileSettingsBlockEditSubcomponent2 extends AndroidInjector<ProfileSettingsBlockEditActivity> {

  /**
   * Factory whose create receives the activity and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingsBlockEditActivity> {}
}
