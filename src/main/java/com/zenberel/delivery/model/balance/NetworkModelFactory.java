/*
 * Builds a BalanceRepository for Dagger by taking an ApiProvider and a CoreDaoProvider from their
 * providers and passing both to BalanceRepositoryFactory.createBalanceRepository. get() resolves
 * the two providers when it is called and delegates to the static provide, which turns a null
 * result into an exception through Preconditions.checkNotNullFromProvides. create is the static
 * way to build the factory itself.
 */
package com.zenberel.delivery.model.balance;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class NetworkModelFactory implements Factory<BalanceRepository> {
  private final BalanceRepositoryFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> coreDaoProvider;

  public NetworkModelFactory(BalanceRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> coreDaoProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.coreDaoProvider = coreDaoProvider;
  }

  @Override
  public BalanceRepository get() {
    // Both providers are resolved again on each call, so whether instances are shared depends on
    // how those providers are scoped.
    return provide(module, networkProvider.get(), coreDaoProvider.get());
  }

  public static BalanceRepository provide(BalanceRepositoryFactory module, ApiProvider network,
      CoreDaoProvider coreDaoProvider) {
    return Preconditions.checkNotNullFromProvides(module.createBalanceRepository(network, coreDaoProvider));
  }

  public static NetworkModelFactory create(BalanceRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> coreDaoProvider) {
    return new NetworkModelFactory(module, networkProvider, coreDaoProvider);
  }
}
