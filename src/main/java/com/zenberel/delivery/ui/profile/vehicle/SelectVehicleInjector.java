/*
 * Assigns the app configuration repository to SelectVehicleActivity's appConfigProvider field,
 * with no checks.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.appconfig.AppConfigRepository;

public final class SelectVehicleInjector {

    public static void injectAppConfigProvider(SelectVehicleActivity activity, AppConfigRepository appConfigProvider) {
        activity.appConfigProvider = appConfigProvider;
    }

}
