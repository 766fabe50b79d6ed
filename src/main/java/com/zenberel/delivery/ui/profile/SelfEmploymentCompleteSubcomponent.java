/*
 * Dagger Android subcomponent whose nested Factory creates the AndroidInjector supplying @Inject
 * members to SelfEmploymentCompleteFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfEmploymentCompleteSubcomponent extends AndroidInjector<SelfEmploymentCompleteFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfEmploymentCompleteFragment> { }
}
