/*
 * Supplies an AddressSuggestionSource to the dependency graph by handing an ApiProvider and a
 * RegionProvider to the module's createAddressSuggestionsRepository. get() pulls both dependencies
 * from their providers and routes them through the static provideNetworkClient. The static path
 * can also be called directly with instances already in hand.
 */
package app.address.suggest;

import app.core.di.RegionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class NetworkClientFactory implements Factory<AddressSuggestionSource> {
  private final AddressSuggestionsFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<RegionProvider> regionProviderProvider;

  public NetworkClientFactory(AddressSuggestionsFactory module,
      Provider<ApiProvider> networkProvider, Provider<RegionProvider> regionProviderProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.regionProviderProvider = regionProviderProvider;
  }

  @Override
  public AddressSuggestionSource get() {
    // Both providers are read again on every get(), so whether callers share one source depends on
    // how those providers are scoped, not on this class.
    return provideNetworkClient(module, networkProvider.get(), regionProviderProvider.get());
  }

  public static NetworkClientFactory create(AddressSuggestionsFactory module,
      Provider<ApiProvider> networkProvider, Provider<RegionProvider> regionProviderProvider) {
    return new NetworkClientFactory(module, networkProvider, regionProviderProvider);
  }

  public static AddressSuggestionSource provideNetworkClient(AddressSuggestionsFactory module,
      ApiProvider network, RegionProvider regionProvider) {
    // If the module returns null, a NullPointerException is thrown here instead of handing a null
    // source to injected code.
    return Preconditions.checkNotNullFromProvides(module.createAddressSuggestionsRepository(network, regionProvider));
  }
}
