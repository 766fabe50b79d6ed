/*
 * Performs Dagger Android injection for RegistrationFileFieldFragment; the nested Factory creates
 * the injector for the specific fragment instance it is handed.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationFileFieldSubcomponent extends AndroidInjector<RegistrationFileFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationFileFieldFragment> {}
}
