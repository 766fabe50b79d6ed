/*
 * Dagger Android subcomponent whose Factory produces an AndroidInjector that fills the @Inject
 * members of SelectVehicleModelFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectVehicleModelSubcomponent extends AndroidInjector<SelectVehicleModelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectVehicleModelFragment> {}
}
