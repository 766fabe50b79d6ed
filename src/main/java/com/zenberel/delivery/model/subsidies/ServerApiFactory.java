/*
 * Dagger factory that supplies a SubsidiesStore by calling
 * SubsidiesRepositoryFactory.createSubsidiesRepository with an ApiProvider and a CoreDaoProvider.
 * get() resolves both providers on each call and delegates to the static provideApi.
 */
package com.zenberel.delivery.model.subsidies;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ServerApiFactory implements Factory<SubsidiesStore> {
  private final SubsidiesRepositoryFactory module;
  private final Provider<ApiProvider> networkProvider;
  private final Provider<CoreDaoProvider> coreDaoProvider;

  public ServerApiFactory(
      SubsidiesRepositoryFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> coreDaoProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.coreDaoProvider = coreDaoProvider;
  }

  public static ServerApiFactory create(
      SubsidiesRepositoryFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> coreDaoProvider) {
    return new ServerApiFactory(module, networkProvider, coreDaoProvider);
  }

  public static SubsidiesStore provideApi(
      SubsidiesRepositoryFactory module,
      ApiProvider networkProvider,
      CoreDaoProvider coreDaoProvider) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createSubsidiesRepository(networkProvider, coreDaoProvider));
  }

  @Override
  public SubsidiesStore get() {
    // Nothing is cached here, so every call builds through the module again.
    return provideApi(module, networkProvider.get(), coreDaoProvider.get());
  }
}
