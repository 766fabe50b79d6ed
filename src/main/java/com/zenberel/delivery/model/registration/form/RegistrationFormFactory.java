/*
 * Builds a RegistrationFormProviderContract from five inputs: a RegistrationConfig, the
 * AppConfigRepository, a VehicleProviderContract, a RegionProvider and the current Country. On
 * every call, get() resolves each provider and forwards the values, with the held
 * RegistrationFormProviderFactory, to the static provide. provide calls module.create and rejects
 * a null result through checkNotNullFromProvides. create builds the factory itself from the module
 * and the five providers.
 */
package com.zenberel.delivery.model.registration.form;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.model.module.RegistrationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Dagger factory for RegistrationFormProviderContract.
 */
public final class RegistrationFormFactory implements Factory<RegistrationFormProviderContract> {
  private final RegistrationFormProviderFactory module;

  private final Provider<RegistrationConfig> registrationConfigProvider;

  /**
   * This is a provider of AppConfigRepository even though it is named settingsProvider. Its value
   * is passed on as the second argument of module.create.
   */
  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<VehicleProviderContract> vehicleProvider;

  private final Provider<RegionProvider> regionProvider;

  private final Provider<Country> countryProvider;

  public RegistrationFormFactory(RegistrationFormProviderFactory module,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<VehicleProviderContract> vehicleProvider, Provider<RegionProvider> regionProvider,
      Provider<Country> countryProvider) {
    this.module = module;
    this.registrationConfigProvider = registrationConfigProvider;
    this.settingsProvider = settingsProvider;
    this.vehicleProvider = vehicleProvider;
    this.regionProvider = regionProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public RegistrationFormProviderContract get() {
    return provide(module, registrationConfigProvider.get(), settingsProvider.get(), vehicleProvider.get(), regionProvider.get(), countryProvider.get());
  }

  public static RegistrationFormFactory create(RegistrationFormProviderFactory module,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<VehicleProviderContract> vehicleProvider, Provider<RegionProvider> regionProvider,
      Provider<Country> countryProvider) {
    return new RegistrationFormFactory(module, registrationConfigProvider, settingsProvider, vehicleProvider, regionProvider, countryProvider);
  }

  public static RegistrationFormProviderContract provide(RegistrationFormProviderFactory module,
      RegistrationConfig registrationConfig, AppConfigRepository settingsProvider,
      VehicleProviderContract vehicleProvider, RegionProvider regionProvider,
      Country countryProvider) {
    // Here settingsProvider, vehicleProvider, regionProvider and countryProvider hold resolved
    // values, not Provider wrappers. They are passed by position, so their order must stay aligned
    // with module.create.
    return Preconditions.checkNotNullFromProvides(module.create(registrationConfig, settingsProvider, vehicleProvider, regionProvider, countryProvider));
  }
}
