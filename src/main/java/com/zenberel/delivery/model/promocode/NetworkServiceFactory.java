/*
 * Dagger factory that supplies a PromoCodeService from PromoCodeServiceFactory.create, given an
 * ApiProvider and an Android Context. get() resolves both providers on each call and passes them
 * to the static provideService.
 */
package com.zenberel.delivery.model.promocode;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class NetworkServiceFactory implements Factory<PromoCodeService> {
  private final PromoCodeServiceFactory module;
  private final Provider<ApiProvider> networkProvider;
  private final Provider<Context> contextProvider;

  public NetworkServiceFactory(
      PromoCodeServiceFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
  }

  public static NetworkServiceFactory create(
      PromoCodeServiceFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<Context> contextProvider) {
    return new NetworkServiceFactory(module, networkProvider, contextProvider);
  }

  public static PromoCodeService provideService(
      PromoCodeServiceFactory module,
      ApiProvider networkProvider,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.create(networkProvider, context));
  }

  @Override
  public PromoCodeService get() {
    // Each call runs module.create again with freshly resolved values.
    return provideService(module, networkProvider.get(), contextProvider.get());
  }
}
