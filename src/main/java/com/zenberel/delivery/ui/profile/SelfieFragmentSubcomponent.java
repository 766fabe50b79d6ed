/*
 * Dagger Android subcomponent; its Factory builds the AndroidInjector that fills the @Inject
 * members of SelfieFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.selfie.SelfieFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfieFragmentSubcomponent extends AndroidInjector<SelfieFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfieFragment> {}
}
