/*
 * Dagger Android subcomponent whose Factory yields the AndroidInjector that fills @Inject members
 * of SelfEmployedFlowFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfEmployedFlowSubcomponent extends AndroidInjector<SelfEmployedFlowFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfEmployedFlowFragment> { }
}
