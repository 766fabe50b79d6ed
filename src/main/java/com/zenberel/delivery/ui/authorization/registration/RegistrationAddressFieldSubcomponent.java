/*
 * Performs Dagger Android member injection on PreferredEmploymentFieldFragment; the nested Factory
 * creates one injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationAddressFieldSubcomponent extends AndroidInjector<PreferredEmploymentFieldFragment> {
  interface Factory extends AndroidInjector.Factory<PreferredEmploymentFieldFragment> {}
}
