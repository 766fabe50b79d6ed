/*
 * Static setters that assign the package-private settings, country and vehicleService fields of a
 * VehicleNumberFragment; setSettings must run before the fragment's onCreate, which reads
 * settings.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.model.country.Country;

public final class VehicleNumberFragmentFieldSetter {
	public static void setSettings(VehicleNumberFragment injectedTarget, AppConfigRepository value) {
		injectedTarget.settings = value;
	}

	public static void setCountry(VehicleNumberFragment injectedTarget, Country value) {
		injectedTarget.country = value;
	}

	public static void setVehicleService(VehicleNumberFragment injectedTarget, VehicleProviderContract value) {
		injectedTarget.vehicleService = value;
	}
}
