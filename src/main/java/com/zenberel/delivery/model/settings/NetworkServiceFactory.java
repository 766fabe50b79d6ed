/*
 * Dagger factory that builds a PopupService by handing the ApiProvider from its Provider to
 * PopupApiFactory.create. The provider is resolved on every get call.
 */
package com.zenberel.delivery.model.settings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class NetworkServiceFactory implements dagger.internal.Factory<PopupService> {
  private final PopupApiFactory popupApiFactory;

  private final Provider<ApiProvider> networkProvider;

  public NetworkServiceFactory(PopupApiFactory popupApiFactory, Provider<ApiProvider> networkProvider) {
    this.popupApiFactory = popupApiFactory;
    this.networkProvider = networkProvider;
  }

  @Override
  public PopupService get() {
    return provideService(popupApiFactory, networkProvider.get());
  }

  public static NetworkServiceFactory create(PopupApiFactory popupApiFactory, Provider<ApiProvider> networkProvider) {
    return new NetworkServiceFactory(popupApiFactory, networkProvider);
  }

  public static PopupService provideService(PopupApiFactory popupApiFactory, ApiProvider networkProvider) {
    // Throws a NullPointerException when create returns null.
    return Preconditions.checkNotNullFromProvides(popupApiFactory.create(networkProvider));
  }
}
