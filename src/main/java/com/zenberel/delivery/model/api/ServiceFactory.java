/*
 * Supplies an OnDemandPopupRepository by handing the ApiProvider from clientProvider to the
 * module's create method. Each get() resolves the provider and calls the module again, and nothing
 * is cached here.
 */
package com.zenberel.delivery.model.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ServiceFactory implements Factory<OnDemandPopupRepository> {
  private final OnDemandPopupRepositoryFactory module;

  private final Provider<ApiProvider> clientProvider;

  public ServiceFactory(OnDemandPopupRepositoryFactory module,
      Provider<ApiProvider> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ServiceFactory create(OnDemandPopupRepositoryFactory module,
      Provider<ApiProvider> clientProvider) {
    return new ServiceFactory(module, clientProvider);
  }

  public static OnDemandPopupRepository provide(OnDemandPopupRepositoryFactory module,
      ApiProvider client) {
    // Throws instead of returning if the module's create yields null, so injection never receives
    // a null repository.
    return Preconditions.checkNotNullFromProvides(module.create(client));
  }

  @Override
  public OnDemandPopupRepository get() {
    return provide(module, clientProvider.get());
  }
}
