/*
 * Supplies a BankRepository to Dagger. get() takes the current ApiProvider and CoreDaoProvider
 * from their providers and passes them, with the held BankRepositoryFactory, to the static
 * provide, which calls createBankRepository. If that method returns null, checkNotNullFromProvides
 * throws instead of letting null be injected.
 */
package com.zenberel.delivery.model.bank2;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ServiceFactory implements Factory<BankRepository> {
  private final BankRepositoryFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> coreDaoProvider;

  public ServiceFactory(BankRepositoryFactory module, Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> coreDaoProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.coreDaoProvider = coreDaoProvider;
  }

  @Override
  public BankRepository get() {
    // The providers are read on every get(), network first and then the DAO provider, and nothing
    // here caches the result.
    return provide(module, networkProvider.get(), coreDaoProvider.get());
  }

  public static BankRepository provide(BankRepositoryFactory module, ApiProvider network,
      CoreDaoProvider coreDaoProvider) {
    return Preconditions.checkNotNullFromProvides(module.createBankRepository(network, coreDaoProvider));
  }

  public static ServiceFactory create(BankRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> coreDaoProvider) {
    return new ServiceFactory(module, networkProvider, coreDaoProvider);
  }
}
