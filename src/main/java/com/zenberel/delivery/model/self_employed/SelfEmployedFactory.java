/*
 * Supplies a SelfEmployedRepository to Dagger by resolving an ApiProvider, a SubsidiesStore and an
 * AuthorizationManager and passing them to SelfEmployedRepositoryFactory.create. get() reads the
 * three providers fresh on each call and delegates to the static provide. Direct callers of
 * provide and Dagger's get() therefore go through the same construction and the same null check.
 * create is the static constructor for the factory.
 */
package com.zenberel.delivery.model.self_employed;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.subsidies.SubsidiesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class SelfEmployedFactory implements Factory<SelfEmployedRepository> {
  private final SelfEmployedRepositoryFactory module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<SubsidiesStore> subsidiesStoreProvider;

  private final Provider<AuthorizationManager> authManagerProvider;

  public SelfEmployedFactory(SelfEmployedRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<SubsidiesStore> subsidiesStoreProvider,
      Provider<AuthorizationManager> authManagerProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.subsidiesStoreProvider = subsidiesStoreProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SelfEmployedRepository get() {
    // Java evaluates arguments left to right, so the network provider runs first and any side
    // effects of the providers happen in that order before the module runs.
    return provide(module, networkProvider.get(), subsidiesStoreProvider.get(), authManagerProvider.get());
  }

  public static SelfEmployedFactory create(SelfEmployedRepositoryFactory module,
      Provider<ApiProvider> networkProvider, Provider<SubsidiesStore> subsidiesStoreProvider,
      Provider<AuthorizationManager> authManagerProvider) {
    return new SelfEmployedFactory(module, networkProvider, subsidiesStoreProvider, authManagerProvider);
  }

  public static SelfEmployedRepository provide(SelfEmployedRepositoryFactory module,
      ApiProvider network, SubsidiesStore subsidiesStore,
      AuthorizationManager authManager) {
    // A null result throws.
    return Preconditions.checkNotNullFromProvides(module.create(network, subsidiesStore, authManager));
  }
}
