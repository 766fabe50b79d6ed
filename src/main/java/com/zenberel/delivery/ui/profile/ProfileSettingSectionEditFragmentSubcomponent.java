/*
 * Declares the injector for ProfileSettingSectionEditFragment; inject takes the fragment and fills
 * its injectable members from the graph.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;

import dagger.android.AndroidInjector;

// Binds: com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment
public interface ProfileSettingSectionEditFragmentSubcomponent extends AndroidInjector<ProfileSettingSectionEditFragment> {

  /**
   * Factory whose create receives the fragment and returns its injector.
   */
  interface Builder extends AndroidInjector.Factory<ProfileSettingSectionEditFragment> {}
}
