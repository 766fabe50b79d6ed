/*
 * Dagger factory that supplies Resources by fetching the orders activity from its provider on
 * every get call and passing it to the module's provideResources.
 */
package com.zenberel.delivery.ui.orders;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrdersResourcesFactory implements Factory<Resources> {
  private final OrdersResourcesProvider module;

  private final Provider<OrdersActivity> contextProvider;

  public OrdersResourcesFactory(OrdersResourcesProvider module, Provider<OrdersActivity> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return proxyProvideResources(module, contextProvider.get());
  }

  /**
   * Proxies {@link OrdersResourcesProvider#provideResources(OrdersActivity)}.
   */
  public static Resources proxyProvideResources(OrdersResourcesProvider instance,
      OrdersActivity context) {
    // Throws if the module returns null, so consumers never receive a null Resources.
    return Preconditions.checkNotNullFromProvides(instance.provideResources(context));
  }
}
