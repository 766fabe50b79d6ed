/*
 * Injects the members of RegistrationPromoCodeFieldFragment via Dagger Android; its nested Factory
 * produces an injector bound to the particular fragment instance it receives.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationPromoCodeFieldSubcomponent extends AndroidInjector<RegistrationPromoCodeFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationPromoCodeFieldFragment> {}
}
