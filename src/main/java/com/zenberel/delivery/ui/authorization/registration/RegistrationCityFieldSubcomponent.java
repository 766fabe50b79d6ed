/*
 * Injects dependencies into RegistrationBicycleFieldFragment through Dagger Android; the inner
 * Factory turns a given fragment instance into an injector for that fragment.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBicycleFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationCityFieldSubcomponent extends AndroidInjector<RegistrationBicycleFieldFragment> {
  interface Factory extends AndroidInjector.Factory<RegistrationBicycleFieldFragment> {}
}
