/*
 * Two setters give ProfileVehiclesBlockFragment its app config repository and its vehicle
 * provider, each by one direct field assignment, independent of the other.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

public final class ProfileVehiclesBlockInjector {

    public static void injectAppConfigProvider(ProfileVehiclesBlockFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

    public static void injectVehicleProvider(ProfileVehiclesBlockFragment fragment, VehicleProviderContract vehicleProvider) {
        fragment.vehicleProvider = vehicleProvider;
    }

}
