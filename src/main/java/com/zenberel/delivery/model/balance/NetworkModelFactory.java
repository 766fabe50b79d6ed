package com.zenberel.delivery.model.balance;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory for BalanceRepository. It caches nothing, so every get() resolves both providers
 * again and calls the module.
 */
public final class NetworkModelFactory implements Factory<BalanceRepository> {
  private final BalanceRepositoryFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> authProvider;

  public NetworkModelFactory(BalanceRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> authProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.authProvider = authProvider;
  }

  @Override
  public BalanceRepository get() {
    return provide(module, networkProvider.get(), authProvider.get());
  }

  public static BalanceRepository provide(BalanceRepositoryFactory module, ApiProvider network,
      CoreDaoProvider auth) {
    // A null result from createBalanceRepository throws here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createBalanceRepository(network, auth));
  }

  public static NetworkModelFactory create(BalanceRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> authProvider) {
    return new NetworkModelFactory(module, networkProvider, authProvider);
  }
}
