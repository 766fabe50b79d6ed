/*
 * Supplies VariantsApi by passing the injected ApiProvider to the module's
 * createSingleTapBookingApi. get() resolves the provider on each call and routes it through the
 * static provideSyncService, which throws on a null result.
 */
package app.sync.di;

import app.variants.network.VariantsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class SyncServiceFactory implements Factory<VariantsApi> {
  private final BookingApiFactory module;

  private final Provider<ApiProvider> networkProvider;

  public SyncServiceFactory(BookingApiFactory module, Provider<ApiProvider> networkProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
  }

  @Override
  public VariantsApi get() {
    return provideSyncService(module, networkProvider.get());
  }

  public static SyncServiceFactory create(BookingApiFactory module,
      Provider<ApiProvider> networkProvider) {
    return new SyncServiceFactory(module, networkProvider);
  }

  public static VariantsApi provideSyncService(BookingApiFactory module, ApiProvider network) {
    // A null API from the module becomes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNullFromProvides(module.createSingleTapBookingApi(network));
  }
}
