package com.zenberel.delivery.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.quarantine.local.QuarantineLocalSource;

import ru.mibetec.base.model.network.ApiClient;

/**
 * Builds a QuarantineRepository through the module on every get(). No instance is kept here.
 */
public final class RepositoryFactory implements Factory<QuarantineRepository> {
  private final QuarantineRepositoryFactory module;

  private final Provider<QuarantineLocalSource> localSourceProvider;

  private final Provider<ApiClient> apiClientProvider;

  public RepositoryFactory(QuarantineRepositoryFactory module,
      Provider<QuarantineLocalSource> localSourceProvider,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static RepositoryFactory create(QuarantineRepositoryFactory module,
      Provider<QuarantineLocalSource> localSourceProvider,
      Provider<ApiClient> apiClientProvider) {
    return new RepositoryFactory(module, localSourceProvider, apiClientProvider);
  }

  public static QuarantineRepository provideRepository(QuarantineRepositoryFactory module,
      QuarantineLocalSource localSource, ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(module.create(localSource, apiClient));
  }

  @Override
  public QuarantineRepository get() {
    // Both providers are read on each call, so each repository gets whatever local source and
    // ApiClient those providers return at that moment.
    return provideRepository(module, localSourceProvider.get(), apiClientProvider.get());
  }
}
