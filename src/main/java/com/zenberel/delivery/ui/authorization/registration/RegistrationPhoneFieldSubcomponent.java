/*
 * Lets Dagger Android inject CitizenshipFieldFragment's members; the nested Factory creates an
 * injector from the fragment instance passed to it.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationPhoneFieldSubcomponent extends AndroidInjector<CitizenshipFieldFragment> {
  interface Factory extends AndroidInjector.Factory<CitizenshipFieldFragment> {}
}
