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
 * Dagger factory for RegistrationFormProviderContract. Field names differ from their types:
 * userProvider yields RegistrationConfig, dataProvider yields VehicleProviderContract and
 * formProvider yields RegionProvider.
 */
public final class RegistrationFormFactory implements Factory<RegistrationFormProviderContract> {
  private final RegistrationFormProviderFactory module;

  private final Provider<RegistrationConfig> userProvider;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<VehicleProviderContract> dataProvider;

  private final Provider<RegionProvider> formProvider;

  private final Provider<Country> countryProvider;

  public RegistrationFormFactory(RegistrationFormProviderFactory module,
      Provider<RegistrationConfig> userProvider, Provider<AppConfigRepository> settingsProvider,
      Provider<VehicleProviderContract> dataProvider, Provider<RegionProvider> formProvider,
      Provider<Country> countryProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.formProvider = formProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public RegistrationFormProviderContract get() {
    // Each get() resolves every provider again and builds a new contract. The order of the five
    // values is the order module.create takes them.
    return provide(module, userProvider.get(), settingsProvider.get(), dataProvider.get(), formProvider.get(), countryProvider.get());
  }

  public static RegistrationFormFactory create(RegistrationFormProviderFactory module,
      Provider<RegistrationConfig> userProvider, Provider<AppConfigRepository> settingsProvider,
      Provider<VehicleProviderContract> dataProvider, Provider<RegionProvider> formProvider,
      Provider<Country> countryProvider) {
    return new RegistrationFormFactory(module, userProvider, settingsProvider, dataProvider, formProvider, countryProvider);
  }

  public static RegistrationFormProviderContract provide(RegistrationFormProviderFactory module,
      RegistrationConfig userProvider, AppConfigRepository settingsProvider,
      VehicleProviderContract dataProvider, RegionProvider formProvider, Country countryProvider) {
    // A null result from module.create becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.create(userProvider, settingsProvider, dataProvider, formProvider, countryProvider));
  }
}
