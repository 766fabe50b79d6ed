/*
 * Supplies Dagger Android member injection for CheckboxFieldFragment; its nested Factory creates
 * an injector tied to the fragment instance it receives.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationEmailFieldSubcomponent extends AndroidInjector<CheckboxFieldFragment> {

  interface Factory extends AndroidInjector.Factory<CheckboxFieldFragment> {}
}
