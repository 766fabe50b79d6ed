/*
 * Supplies a MarkOrderViewedApi by calling provideOrderViewedApi, on the same OrderLoggingModule
 * type that builds OrderLogApi, with the ApiProvider from clientProvider. get() calls the module
 * anew each time.
 */
package com.zenberel.delivery.model.orderlogging;

import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class RepositoryFactory implements Factory<MarkOrderViewedApi> {
  private final OrderLoggingModule module;

  private final Provider<ApiProvider> clientProvider;

  public RepositoryFactory(OrderLoggingModule module, Provider<ApiProvider> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static RepositoryFactory create(OrderLoggingModule module,
      Provider<ApiProvider> clientProvider) {
    return new RepositoryFactory(module, clientProvider);
  }

  public static MarkOrderViewedApi provide(OrderLoggingModule module, ApiProvider client) {
    // Throws instead of returning when the module yields null, so a null api never leaves this
    // factory.
    return Preconditions.checkNotNullFromProvides(module.provideOrderViewedApi(client));
  }

  @Override
  public MarkOrderViewedApi get() {
    return provide(module, clientProvider.get());
  }
}
