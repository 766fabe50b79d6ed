/*
 * Supplies a BankCardRepositoryImpl to Dagger by calling its constructor directly with an
 * AuthorizationManager and an ApiProvider, without a module. get() resolves both providers and
 * forwards them to the static provide.
 */
package com.zenberel.delivery.model.bankcard;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class SessionFactory implements Factory<BankCardRepositoryImpl> {
  private final Provider<AuthorizationManager> authManagerProvider;

  private final Provider<ApiProvider> networkProvider;

  public SessionFactory(Provider<AuthorizationManager> authManagerProvider,
      Provider<ApiProvider> networkProvider) {
    this.authManagerProvider = authManagerProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public BankCardRepositoryImpl get() {
    return provide(authManagerProvider.get(), networkProvider.get());
  }

  public static SessionFactory create(Provider<AuthorizationManager> authManagerProvider,
      Provider<ApiProvider> networkProvider) {
    return new SessionFactory(authManagerProvider, networkProvider);
  }

  public static BankCardRepositoryImpl provide(AuthorizationManager authManager,
      ApiProvider network) {
    // A constructor call cannot yield null, so unlike the module-backed factories this one needs
    // no checkNotNullFromProvides wrap.
    return new BankCardRepositoryImpl(authManager, network);
  }
}
