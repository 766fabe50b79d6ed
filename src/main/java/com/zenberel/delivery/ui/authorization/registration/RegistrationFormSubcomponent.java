/*
 * Dagger Android injector for RegistrationFormFragment, with a nested Factory that creates one per
 * fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.android.AndroidInjector;

public interface RegistrationFormSubcomponent extends AndroidInjector<RegistrationFormFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationFormFragment> {}
}
