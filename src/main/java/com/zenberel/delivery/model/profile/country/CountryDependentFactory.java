/*
 * Dagger factory that builds a RequisitesProvider for a Country by calling
 * RequisitesProviderFactory.createProvider. get resolves the country from its provider on each
 * call, so the RequisitesProvider it returns reflects whichever Country the provider returns at
 * that moment. The static provideInstance does the building and rejects a null result.
 */
package com.zenberel.delivery.model.profile.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class CountryDependentFactory implements Factory<RequisitesProvider> {
  private final RequisitesProviderFactory module;

  private final Provider<Country> countryProvider;

  public CountryDependentFactory(RequisitesProviderFactory module,
                                 Provider<Country> countryProvider) {
    this.module = module;
    this.countryProvider = countryProvider;
  }

  public static CountryDependentFactory create(RequisitesProviderFactory module,
                                               Provider<Country> countryProvider) {
    return new CountryDependentFactory(module, countryProvider);
  }

  public static RequisitesProvider provideInstance(RequisitesProviderFactory module,
                                                   Country country) {
    // A null from createProvider raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.createProvider(country));
  }

  @Override
  public RequisitesProvider get() {
    return provideInstance(module, countryProvider.get());
  }
}
