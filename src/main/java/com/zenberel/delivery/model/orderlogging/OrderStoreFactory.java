/*
 * Supplies an OrderLogApi by passing the ApiProvider from clientProvider to the
 * OrderLoggingModule's provideOrderLoggingApi. get() repeats that on every call, with no caching.
 */
package com.zenberel.delivery.model.orderlogging;

import com.zenberel.delivery.model.order.logging.OrderLogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class OrderStoreFactory implements Factory<OrderLogApi> {
  private final OrderLoggingModule module;

  private final Provider<ApiProvider> clientProvider;

  public OrderStoreFactory(OrderLoggingModule module, Provider<ApiProvider> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static OrderStoreFactory create(OrderLoggingModule module,
      Provider<ApiProvider> clientProvider) {
    return new OrderStoreFactory(module, clientProvider);
  }

  public static OrderLogApi provide(OrderLoggingModule module, ApiProvider client) {
    // A null API from the module makes this throw, so nothing injected through this factory is
    // ever null.
    return Preconditions.checkNotNullFromProvides(module.provideOrderLoggingApi(client));
  }

  @Override
  public OrderLogApi get() {
    return provide(module, clientProvider.get());
  }
}
