/*
 * Builds a HelpRepository for Dagger from an ApiProvider and a CoreDaoProvider via
 * HelpRepositoryFactory.createHelpRepository. get() resolves both providers on each call and
 * delegates to the static provideApi, which rejects a null result.
 */
package com.zenberel.delivery.model.help.network;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory providing {@link HelpRepository} through {@link HelpRepositoryFactory}.
 */
public final class ApiProviderFactory implements Factory<HelpRepository> {
  private final HelpRepositoryFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> coreDaoProvider;

  public ApiProviderFactory(HelpRepositoryFactory module, Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> coreDaoProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.coreDaoProvider = coreDaoProvider;
  }

  @Override
  public HelpRepository get() {
    // Both dependencies are fetched at call time, so the repository is built only when get() runs,
    // not when this factory is created.
    return provideApi(module, networkProvider.get(), coreDaoProvider.get());
  }

  public static ApiProviderFactory create(HelpRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> coreDaoProvider) {
    return new ApiProviderFactory(module, networkProvider, coreDaoProvider);
  }

  public static HelpRepository provideApi(HelpRepositoryFactory module, ApiProvider networkProvider,
      CoreDaoProvider coreDaoProvider) {
    // If createHelpRepository returns null, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createHelpRepository(networkProvider, coreDaoProvider));
  }
}
