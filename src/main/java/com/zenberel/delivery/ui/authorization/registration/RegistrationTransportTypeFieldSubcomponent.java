/*
 * Performs Dagger Android member injection on RegistrationTransportTypeFieldFragment; the nested
 * Factory builds an injector for each fragment instance passed to its create method.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationTransportTypeFieldSubcomponent extends AndroidInjector<RegistrationTransportTypeFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationTransportTypeFieldFragment> {}
}
