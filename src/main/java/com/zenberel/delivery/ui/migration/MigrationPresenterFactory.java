/*
 * Builds a MigrationPopupPresenter for dependency injection by handing a fragment, a migration
 * popup repository, a country, the app config, an Intercom facade and a translation resolver to
 * MigrationPopupModule.providePresenter. The constructor and create only store the module and six
 * providers, and no provider is read at that point. Each get reads every provider once and passes
 * the values to the static provideInstance, which can also be called directly with ready objects.
 * A null from the module ends in an exception, so no null presenter is ever returned.
 */
package com.zenberel.delivery.ui.migration;

import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.intercom.IntercomFacade;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class MigrationPresenterFactory implements Factory<MigrationPopupPresenter> {
  /**
   * Holds the object whose providePresenter does the actual construction; it is fixed at
   * construction and is not wrapped in a Provider like the other inputs.
   */
  private final MigrationPopupModule module;

  private final Provider<MigrationPopupFragment> fragmentProvider;

  private final Provider<MigrationPopupRepository> migrationPopupProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<IntercomFacade> intercomProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public MigrationPresenterFactory(MigrationPopupModule module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupRepository> migrationPopupProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<IntercomFacade> intercomProvider, Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.migrationPopupProvider = migrationPopupProvider;
    this.countryProvider = countryProvider;
    this.settingsProvider = settingsProvider;
    this.intercomProvider = intercomProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Static equivalent of the constructor; it only records the arguments, and the providers are
   * first read when get runs.
   */
  public static MigrationPresenterFactory create(MigrationPopupModule module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupRepository> migrationPopupProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<IntercomFacade> intercomProvider, Provider<TranslationResolver> resourcesProvider) {
    return new MigrationPresenterFactory(module, fragmentProvider, migrationPopupProvider, countryProvider, settingsProvider, intercomProvider, resourcesProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if providePresenter
   * returns null, rather than passing the null on to the caller.
   */
  public static MigrationPopupPresenter provideInstance(MigrationPopupModule module,
      MigrationPopupFragment fragment, MigrationPopupRepository migrationPopupRepository,
      Country country, AppConfigRepository settings, IntercomFacade intercom,
      TranslationResolver resources) {
    // Arguments are passed by position, so this order must match providePresenter's parameter
    // list.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, migrationPopupRepository, country, settings, intercom, resources));
  }

  /**
   * Nothing is cached here: every call reads all six providers and asks the module again, so
   * whether the same presenter comes back depends on those providers and the module.
   */
  @Override
  public MigrationPopupPresenter get() {
    return provideInstance(module, fragmentProvider.get(), migrationPopupProvider.get(), countryProvider.get(), settingsProvider.get(), intercomProvider.get(), resourcesProvider.get());
  }
}
