/*
 * Two independent setters fill ProfileSettingsTransportTypeFragment with the profile settings
 * repository and the vehicle provider contract. Each writes one field directly, so either can be
 * called first, and neither checks its argument.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.ui.di.VehicleProviderContract;

public final class ProfileSettingsTransportTypeInjector {

    public static void injectProfileSettingsProvider(ProfileSettingsTransportTypeFragment fragment, ProfileSettingsRepository profileSettingsProvider) {
        fragment.profileSettingsProvider = profileSettingsProvider;
    }

    public static void injectVehicleProviderContract(ProfileSettingsTransportTypeFragment fragment, VehicleProviderContract vehicleProviderContract) {
        fragment.vehicleProviderContract = vehicleProviderContract;
    }

}
