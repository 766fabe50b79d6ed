/*
 * Assigns the vehicle provider to the transport type fragment's vehicleProvider field, replacing
 * whatever the field held before.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import app.ui.di.VehicleProviderContract;

public final class RegistrationTransportTypeFieldInjector {
  public static void injectTransportTypeField(
        RegistrationTransportTypeFieldFragment instance,
        VehicleProviderContract vehicleProvider) {
    instance.vehicleProvider = vehicleProvider;
  }
}
