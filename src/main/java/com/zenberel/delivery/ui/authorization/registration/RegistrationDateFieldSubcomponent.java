/*
 * Binds Dagger Android member injection to RegistrationBankAccountFieldFragment; the inner Factory
 * builds an injector for each fragment instance passed to its create method.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationDateFieldSubcomponent extends AndroidInjector<RegistrationBankAccountFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationBankAccountFieldFragment> {}
}
