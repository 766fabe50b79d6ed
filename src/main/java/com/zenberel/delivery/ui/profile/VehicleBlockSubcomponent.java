package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileVehiclesBlockFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent injecting the vehicles block (ProfileVehiclesBlockFragment) members through its Factory.
 */
@Subcomponent
public interface VehicleBlockSubcomponent extends AndroidInjector<ProfileVehiclesBlockFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileVehiclesBlockFragment> {}
}
