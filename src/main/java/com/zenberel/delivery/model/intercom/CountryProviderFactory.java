/*
 * Builds an IntercomFacade for Dagger. It resolves an ApiProvider, a CountryProvider and a
 * PushTokenStore and passes them to IntercomServiceFactory.createIntercomService. get() is the
 * injection path, while the static provideCountry does the same creation with values already in
 * hand. Both paths end in a non-null check.
 */
package com.zenberel.delivery.model.intercom;

import com.zenberel.delivery.cache.module.PushTokenStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory providing {@link IntercomFacade} through {@link IntercomServiceFactory}.
 */
public final class CountryProviderFactory implements Factory<IntercomFacade> {
  private final IntercomServiceFactory module;

  private final Provider<ApiProvider> networkProvider;

  /**
   * Yields a CountryProvider object, which the created service receives as it is rather than as a
   * resolved country.
   */
  private final Provider<CountryProvider> countryProvider;

  private final Provider<PushTokenStore> pushTokenStoreProvider;

  public CountryProviderFactory(IntercomServiceFactory module,
      Provider<ApiProvider> networkProvider, Provider<CountryProvider> countryProvider,
      Provider<PushTokenStore> pushTokenStoreProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.countryProvider = countryProvider;
    this.pushTokenStoreProvider = pushTokenStoreProvider;
  }

  @Override
  public IntercomFacade get() {
    // Providers are resolved in parameter order on every call. This factory keeps no instance, so
    // each call invokes createIntercomService again.
    return provideCountry(module, networkProvider.get(), countryProvider.get(), pushTokenStoreProvider.get());
  }

  public static CountryProviderFactory create(IntercomServiceFactory module,
      Provider<ApiProvider> networkProvider, Provider<CountryProvider> countryProvider,
      Provider<PushTokenStore> pushTokenStoreProvider) {
    return new CountryProviderFactory(module, networkProvider, countryProvider, pushTokenStoreProvider);
  }

  public static IntercomFacade provideCountry(IntercomServiceFactory module,
      ApiProvider networkProvider, CountryProvider countryProvider, PushTokenStore pushTokenStore) {
    // checkNotNullFromProvides throws a NullPointerException when createIntercomService returns
    // null.
    return Preconditions.checkNotNullFromProvides(module.createIntercomService(networkProvider, countryProvider, pushTokenStore));
  }
}
