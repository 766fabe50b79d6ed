/*
 * Declares the injector that fills a ScheduledWorkFragment's injectable members when inject is
 * called.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.scheduled.ScheduledWorkFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.scheduled.ScheduledWorkFragment
public interface ProfileSettingsBlockSevenSubcomponent extends AndroidInjector<ScheduledWorkFragment> {

  /**
   * Factory that creates the injector from the fragment.
   */
  interface Builder extends AndroidInjector.Factory<ScheduledWorkFragment> {}
}
