/*
 * Dagger Android subcomponent whose Factory builds the AndroidInjector filling the @Inject members
 * of SelfEmployedActivity.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfEmployedActivitySubcomponent extends AndroidInjector<SelfEmployedActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfEmployedActivity> { }
}
