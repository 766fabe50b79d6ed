/*
 * Builds an InfoPopupSource for Dagger from a RegistrationConfig, a Country, a Clock and an
 * AuthorizationManager via InfoPopupProviderFactory.createInfoPopupSource. get() resolves the four
 * providers in that order and delegates to the static provideSession, which can also be called
 * with ready values. Both paths throw rather than return null.
 */
package com.zenberel.delivery.model.popup;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.module.RegistrationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Dagger factory providing {@link InfoPopupSource} through {@link InfoPopupProviderFactory}.
 */
public final class SessionProviderFactory implements Factory<InfoPopupSource> {
  private final InfoPopupProviderFactory module;

  private final Provider<RegistrationConfig> registrationConfigProvider;

  /**
   * Provides a Country value itself rather than a CountryProvider. The created source therefore
   * receives the Country resolved at the moment get() runs.
   */
  private final Provider<Country> countryProvider;

  private final Provider<app.data.room.provider.Clock> clockProvider;

  private final Provider<AuthorizationManager> authProvider;

  public SessionProviderFactory(InfoPopupProviderFactory module,
      Provider<RegistrationConfig> registrationConfigProvider, Provider<Country> countryProvider,
      Provider<app.data.room.provider.Clock> clockProvider,
      Provider<AuthorizationManager> authProvider) {
    this.module = module;
    this.registrationConfigProvider = registrationConfigProvider;
    this.countryProvider = countryProvider;
    this.clockProvider = clockProvider;
    this.authProvider = authProvider;
  }

  @Override
  public InfoPopupSource get() {
    // Each call re-resolves all four providers and calls the module again; no instance is kept in
    // this factory.
    return provideSession(module, registrationConfigProvider.get(), countryProvider.get(), clockProvider.get(), authProvider.get());
  }

  public static SessionProviderFactory create(InfoPopupProviderFactory module,
      Provider<RegistrationConfig> registrationConfigProvider, Provider<Country> countryProvider,
      Provider<app.data.room.provider.Clock> clockProvider,
      Provider<AuthorizationManager> authProvider) {
    return new SessionProviderFactory(module, registrationConfigProvider, countryProvider, clockProvider, authProvider);
  }

  /**
   * The parameter names end in Provider, but they hold resolved values, not Provider wrappers.
   */
  public static InfoPopupSource provideSession(InfoPopupProviderFactory module,
      RegistrationConfig registrationConfigProvider, Country countryProvider,
      app.data.room.provider.Clock clockProvider, AuthorizationManager authProvider) {
    // A null from createInfoPopupSource is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createInfoPopupSource(registrationConfigProvider, countryProvider, clockProvider, authProvider));
  }
}
