/*
 * Performs Dagger member injection into BirthdayFieldFragment; the nested Factory builds this
 * injector for each fragment instance passed to it.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.BirthdayFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationBankAccountFieldSubcomponent extends AndroidInjector<BirthdayFieldFragment> {
  interface Factory extends AndroidInjector.Factory<BirthdayFieldFragment> {}
}
