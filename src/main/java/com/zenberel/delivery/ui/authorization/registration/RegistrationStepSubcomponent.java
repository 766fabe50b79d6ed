/*
 * Dagger Android injector for RegistrationStepFragment; its nested Factory creates one injector
 * per fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.android.AndroidInjector;

public interface RegistrationStepSubcomponent extends AndroidInjector<RegistrationStepFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationStepFragment> {}
}
