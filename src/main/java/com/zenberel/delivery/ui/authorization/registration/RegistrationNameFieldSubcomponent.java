/*
 * Performs Dagger Android member injection on RegistrationImageFieldFragment; the inner Factory
 * builds an injector for whichever fragment instance it is given.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationNameFieldSubcomponent extends AndroidInjector<RegistrationImageFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationImageFieldFragment> {}
}
