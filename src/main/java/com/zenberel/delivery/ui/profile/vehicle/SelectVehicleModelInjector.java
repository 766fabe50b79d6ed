/*
 * Two independent setters write SelectVehicleModelFragment's appConfigProvider and vehicleProvider
 * fields by direct assignment. They can be called in either order.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

public final class SelectVehicleModelInjector {

    public static void injectAppConfigProvider(SelectVehicleModelFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

    public static void injectVehicleProvider(SelectVehicleModelFragment fragment, VehicleProviderContract vehicleProvider) {
        fragment.vehicleProvider = vehicleProvider;
    }

}
