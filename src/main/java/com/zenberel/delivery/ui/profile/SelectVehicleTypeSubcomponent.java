/*
 * Dagger Android subcomponent; the nested Factory yields the AndroidInjector that populates
 * @Inject members of SelectVehicleTypeFragment.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectVehicleTypeSubcomponent extends AndroidInjector<SelectVehicleTypeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectVehicleTypeFragment> {}
}
