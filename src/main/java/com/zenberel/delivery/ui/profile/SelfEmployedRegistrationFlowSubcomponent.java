/*
 * Dagger Android subcomponent; its Factory produces an AndroidInjector that populates the @Inject
 * members of each SelfEmployedRegistrationFlowFragment it is given.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfEmployedRegistrationFlowSubcomponent extends AndroidInjector<SelfEmployedRegistrationFlowFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfEmployedRegistrationFlowFragment> { }
}
