/*
 * Builds an AppConfigRepository on demand for the injection graph. get() resolves five
 * dependencies from their Providers and passes them, with the stored module, to the static
 * provideRepository. provideRepository calls module.create and rejects a null result. create only
 * wraps the constructor, and code that already holds the five instances can call provideRepository
 * directly without any Provider. Nothing is cached here, so every get() calls module.create again.
 */
package app.appconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TextReader;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.country.CountrySettings;

public final class FeatureRepositoryFactory implements Factory<AppConfigRepository> {

  /**
   * Held directly rather than through a Provider, so every get() goes through this same module
   * instance.
   */
  private final AppConfigRepositoryFactory module;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<CoreDaoProvider> dbProvider;

  private final Provider<CountrySettings> countrySettingsProvider;

  private final Provider<Country> countryProvider;

  private final Provider<TextReader> localeProvider;

  public FeatureRepositoryFactory(AppConfigRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<CoreDaoProvider> dbProvider,
      Provider<CountrySettings> countrySettingsProvider, Provider<Country> countryProvider,
      Provider<TextReader> localeProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.dbProvider = dbProvider;
    this.countrySettingsProvider = countrySettingsProvider;
    this.countryProvider = countryProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public AppConfigRepository get() {
    // Java evaluates the arguments left to right, so the Providers are queried in this order. If
    // one throws, the later ones and module.create are not reached.
    return
        provideRepository(
            module,
            networkServiceProvider.get(),
            dbProvider.get(),
            countrySettingsProvider.get(),
            countryProvider.get(),
            localeProvider.get());
  }

  public static FeatureRepositoryFactory create(AppConfigRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<CoreDaoProvider> dbProvider,
      Provider<CountrySettings> countrySettingsProvider, Provider<Country> countryProvider,
      Provider<TextReader> localeProvider) {
    return new FeatureRepositoryFactory(module, networkServiceProvider, dbProvider, countrySettingsProvider, countryProvider, localeProvider);
  }

  public static AppConfigRepository provideRepository(AppConfigRepositoryFactory module,
      ApiProvider networkService, CoreDaoProvider db, CountrySettings countrySettings,
      Country country, TextReader reader) {
    // checkNotNullFromProvides throws NullPointerException when module.create returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(module.create(networkService, db, countrySettings, country, reader));
  }
}
