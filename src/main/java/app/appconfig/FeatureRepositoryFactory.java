package app.appconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TextReader;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.country.CountrySettings;

/**
 * Supplies an AppConfigRepository from module and five dependencies, all resolved at each get().
 */
public final class FeatureRepositoryFactory implements Factory<AppConfigRepository> {

  private final AppConfigRepositoryFactory module;

  private final a<ApiProvider> networkServiceProvider;

  private final a<CoreDaoProvider> dbProvider;

  /**
   * Despite the name, this holds CountrySettings; it is passed on as networkSettings.
   */
  private final a<CountrySettings> networkProvider;

  private final a<Country> countryProvider;

  private final a<TextReader> localeProvider;

  public FeatureRepositoryFactory(AppConfigRepositoryFactory module,
      a<ApiProvider> networkServiceProvider, a<CoreDaoProvider> dbProvider,
      a<CountrySettings> networkProvider, a<Country> countryProvider,
      a<TextReader> localeProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.dbProvider = dbProvider;
    this.networkProvider = networkProvider;
    this.countryProvider = countryProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public AppConfigRepository get() {
    // The providers are read on every call, and nothing is cached in this factory.
    return
        provideRepository(
            module,
            networkServiceProvider.get(),
            dbProvider.get(),
            networkProvider.get(),
            countryProvider.get(),
            localeProvider.get());
  }

  public static FeatureRepositoryFactory create(AppConfigRepositoryFactory module,
      a<ApiProvider> networkServiceProvider, a<CoreDaoProvider> dbProvider,
      a<CountrySettings> networkProvider, a<Country> countryProvider,
      a<TextReader> localeProvider) {
    return new FeatureRepositoryFactory(module, networkServiceProvider, dbProvider, networkProvider, countryProvider, localeProvider);
  }

  public static AppConfigRepository provideRepository(AppConfigRepositoryFactory module,
      ApiProvider networkService, CoreDaoProvider db, CountrySettings networkSettings,
      Country country, TextReader reader) {
    // checkNotNullFromProvides throws a NullPointerException if module.create returns null, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.create(networkService, db, networkSettings, country, reader));
  }
}
