package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.vehicle.VehicleBlockFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent injecting VehicleBlockFragment members through its Factory.
 */
@Subcomponent
public interface VehicleBlockSubcomponent extends AndroidInjector<VehicleBlockFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VehicleBlockFragment> {}
}
