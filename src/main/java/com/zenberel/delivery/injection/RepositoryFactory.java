/*
 * Builds QuarantineRepository instances for Dagger. get() reads the current RequisitesProvider and
 * ApiProvider from their providers and passes them, with the module, to provideRepository.
 * provideRepository delegates to module.create and rejects a null result. Because create and
 * provideRepository are static, callers can build the factory or a repository without an existing
 * factory instance.
 */
package com.zenberel.delivery.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.profile.country.RequisitesProvider;

import ru.mibetec.base.model.network.ApiProvider;

public final class RepositoryFactory implements Factory<QuarantineRepository> {
  private final QuarantineRepositoryFactory module;

  private final Provider<RequisitesProvider> localSourceProvider;

  private final Provider<ApiProvider> apiClientProvider;

  public RepositoryFactory(QuarantineRepositoryFactory module,
      Provider<RequisitesProvider> localSourceProvider,
      Provider<ApiProvider> apiClientProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static RepositoryFactory create(QuarantineRepositoryFactory module,
      Provider<RequisitesProvider> localSourceProvider,
      Provider<ApiProvider> apiClientProvider) {
    return new RepositoryFactory(module, localSourceProvider, apiClientProvider);
  }

  public static QuarantineRepository provideRepository(QuarantineRepositoryFactory module,
      RequisitesProvider localSource, ApiProvider apiClient) {
    // checkNotNullFromProvides throws if module.create returns null, so a repository from this
    // factory is never null.
    return Preconditions.checkNotNullFromProvides(module.create(localSource, apiClient));
  }

  @Override
  public QuarantineRepository get() {
    // Both providers are read on each call, so each repository gets whatever requisites and
    // ApiProvider those providers return at that moment.
    return provideRepository(module, localSourceProvider.get(), apiClientProvider.get());
  }
}
