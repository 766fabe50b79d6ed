/*
 * Wraps a CoreDaoProvider into a ContractLocalDataSourceImpl. get() resolves the CoreDaoProvider
 * through its Provider and passes it straight to the constructor. This yields a new local data
 * source on every call, with no null check.
 */
package com.zenberel.delivery.model.di.repositories;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ContractLocalDataSourceImpl> {
  private final Provider<CoreDaoProvider> coreDaoProvider;

  public RepositoryFactory(Provider<CoreDaoProvider> coreDaoProvider) {
    this.coreDaoProvider = coreDaoProvider;
  }

  public static RepositoryFactory create(Provider<CoreDaoProvider> coreDaoProvider) {
    return new RepositoryFactory(coreDaoProvider);
  }

  public static ContractLocalDataSourceImpl provideRepository(CoreDaoProvider coreDaoProvider) {
    return new ContractLocalDataSourceImpl(coreDaoProvider);
  }

  @Override
  public ContractLocalDataSourceImpl get() {
    return provideRepository(coreDaoProvider.get());
  }
}
