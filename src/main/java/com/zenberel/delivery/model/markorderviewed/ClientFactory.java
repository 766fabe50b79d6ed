package com.zenberel.delivery.model.markorderviewed;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds MarkOrderViewedUseCase by direct constructor call.
 */
public final class ClientFactory implements Factory<MarkOrderViewedUseCase> {
  private final Provider<MarkOrderViewedApi> repositoryProvider;

  public ClientFactory(Provider<MarkOrderViewedApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ClientFactory create(Provider<MarkOrderViewedApi> repositoryProvider) {
    return new ClientFactory(repositoryProvider);
  }

  public static MarkOrderViewedUseCase provide(MarkOrderViewedApi repository) {
    // Constructor result, so there is no null check.
    return new MarkOrderViewedUseCase(repository);
  }

  @Override
  public MarkOrderViewedUseCase get() {
    // Each call creates a new use case.
    return provide(repositoryProvider.get());
  }
}
