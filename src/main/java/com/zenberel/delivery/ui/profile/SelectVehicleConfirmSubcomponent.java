/*
 * Dagger Android subcomponent; its Factory creates the AndroidInjector that supplies @Inject
 * members to SelectVehicleConfirmFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectVehicleConfirmSubcomponent extends AndroidInjector<SelectVehicleConfirmFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectVehicleConfirmFragment> {}
}
