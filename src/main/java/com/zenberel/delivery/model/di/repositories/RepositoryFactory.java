package com.zenberel.delivery.model.di.repositories;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ContractLocalDataSourceImpl on every get() from a freshly resolved CoreDaoProvider.
 * Nothing is cached in this factory.
 */
public final class RepositoryFactory implements Factory<ContractLocalDataSourceImpl> {
  private final Provider<CoreDaoProvider> networkProvider;

  public RepositoryFactory(Provider<CoreDaoProvider> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static RepositoryFactory create(Provider<CoreDaoProvider> networkProvider) {
    return new RepositoryFactory(networkProvider);
  }

  public static ContractLocalDataSourceImpl provideRepository(CoreDaoProvider networkProvider) {
    return new ContractLocalDataSourceImpl(networkProvider);
  }

  @Override
  public ContractLocalDataSourceImpl get() {
    return provideRepository(networkProvider.get());
  }
}
