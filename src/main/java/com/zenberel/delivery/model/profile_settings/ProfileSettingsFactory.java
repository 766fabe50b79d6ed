/*
 * Supplies a ProfileSettingsRepository to Dagger from a Country and an AuthorizationManager, and
 * leaves construction to ProfileSettingsProviderFactory.createProfileSettingsProvider. get() reads
 * both providers when called and passes the values to the static provide. create is the static way
 * to build the factory itself.
 */
package com.zenberel.delivery.model.profile_settings;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class ProfileSettingsFactory implements Factory<ProfileSettingsRepository> {
  private final ProfileSettingsProviderFactory module;

  private final Provider<Country> countryProvider;

  private final Provider<AuthorizationManager> authManagerProvider;

  public ProfileSettingsFactory(ProfileSettingsProviderFactory module,
      Provider<Country> countryProvider, Provider<AuthorizationManager> authManagerProvider) {
    this.module = module;
    this.countryProvider = countryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ProfileSettingsRepository get() {
    return provide(module, countryProvider.get(), authManagerProvider.get());
  }

  public static ProfileSettingsFactory create(ProfileSettingsProviderFactory module,
      Provider<Country> countryProvider, Provider<AuthorizationManager> authManagerProvider) {
    return new ProfileSettingsFactory(module, countryProvider, authManagerProvider);
  }

  public static ProfileSettingsRepository provide(ProfileSettingsProviderFactory module,
      Country country, AuthorizationManager authManager) {
    // Whatever the module method returns is injected as the repository. A null return makes
    // checkNotNullFromProvides throw rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.createProfileSettingsProvider(country, authManager));
  }
}
