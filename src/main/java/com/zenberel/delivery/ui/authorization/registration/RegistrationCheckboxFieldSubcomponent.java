/*
 * Lets Dagger Android inject the dependencies of a TurkishWorkingTypeFieldFragment; the nested
 * Factory receives the fragment instance and returns an injector bound to it.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.TurkishWorkingTypeFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationCheckboxFieldSubcomponent extends AndroidInjector<TurkishWorkingTypeFieldFragment> {
  interface Factory extends AndroidInjector.Factory<TurkishWorkingTypeFieldFragment> {}
}
