/*
 * Static setters that write the appConfigProvider and vehicleProvider fields of a
 * SelectVehicleTypeFragment directly, with no checks on the values passed.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

public final class VehicleTypeFragmentFieldSetter {
	public static void setSettings(SelectVehicleTypeFragment injectedTarget, AppConfigRepository value) {
		injectedTarget.appConfigProvider = value;
	}

	public static void setVehicleService(SelectVehicleTypeFragment injectedTarget,
										 VehicleProviderContract value) {
		injectedTarget.vehicleProvider = value;
	}
}
