/*
 * Produces a WaitingPageManager for Dagger from an AppConfigRepository, an AuthorizationManager
 * and the current Country, and leaves construction to
 * WaitingPageManagerFactory.createWaitingPageManager. get() forwards the resolved values, with the
 * held module, to the static provide. provide throws through checkNotNullFromProvides if the
 * module returns null. create builds the factory from the module and the three providers.
 */
package com.zenberel.delivery.model.waitingpage;

import com.zenberel.delivery.model.AuthorizationManager;

import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Dagger factory for WaitingPageManager. Nothing is cached; every get() resolves all three
 * providers and builds through the module again.
 */
public final class AuthorizedModelFactory implements Factory<WaitingPageManager> {
  /**
   * The module instance is fixed at construction and reused by every get().
   */
  private final WaitingPageManagerFactory module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<AuthorizationManager> authManagerProvider;

  private final Provider<Country> countryProvider;

  public AuthorizedModelFactory(WaitingPageManagerFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AuthorizationManager> authManagerProvider,
      Provider<Country> countryProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public WaitingPageManager get() {
    return provide(module, appConfigRepositoryProvider.get(), authManagerProvider.get(), countryProvider.get());
  }

  public static AuthorizedModelFactory create(WaitingPageManagerFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AuthorizationManager> authManagerProvider,
      Provider<Country> countryProvider) {
    return new AuthorizedModelFactory(module, appConfigRepositoryProvider, authManagerProvider, countryProvider);
  }

  public static WaitingPageManager provide(WaitingPageManagerFactory module,
      AppConfigRepository appConfigRepository, AuthorizationManager authManager, Country country) {
    // Arguments reach the module by position, in the order config, auth manager, country. This
    // matches the parameter order of get() and create.
    return Preconditions.checkNotNullFromProvides(module.createWaitingPageManager(appConfigRepository, authManager, country));
  }
}
