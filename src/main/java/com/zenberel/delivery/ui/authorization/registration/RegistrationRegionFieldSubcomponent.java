/*
 * Dagger Android member injection for RegistrationRegionFieldFragment; the nested Factory turns
 * the fragment instance it is passed into a matching injector.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationRegionFieldSubcomponent extends AndroidInjector<RegistrationRegionFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationRegionFieldFragment> {}
}
