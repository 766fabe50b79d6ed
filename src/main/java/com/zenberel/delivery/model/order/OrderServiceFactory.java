package com.zenberel.delivery.model.order;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.zone.TimeZoneProvider;
import app.appconfig.AppConfigRepository;
import app.orders.state.OrdersRepository;

import javax.inject.Provider;

import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Dagger factory for OrdersRepository. Nothing is cached: each get() resolves all four providers
 * again and calls createOrderProvider again.
 */
public final class OrderServiceFactory implements Factory<OrdersRepository> {
  private final OrderProviderFactory module;

  /**
   * Despite its name, this supplies the AppConfigRepository. The cache field below supplies the
   * TimeZoneProvider.
   */
  private final Provider<AppConfigRepository> apiClient;

  private final Provider<TimeZoneProvider> cache;

  private final Provider<OrderBatchRepository> orderBatches;

  private final Provider<AuthorizationManager> authorizationManager;

  public OrderServiceFactory(OrderProviderFactory module, Provider<AppConfigRepository> apiClient,
      Provider<TimeZoneProvider> cache, Provider<OrderBatchRepository> orderBatches,
      Provider<AuthorizationManager> authorizationManager) {
    this.module = module;
    this.apiClient = apiClient;
    this.cache = cache;
    this.orderBatches = orderBatches;
    this.authorizationManager = authorizationManager;
  }

  @Override
  public OrdersRepository get() {
    return provideOrder(module, apiClient.get(), cache.get(), orderBatches.get(), authorizationManager.get());
  }

  public static OrderServiceFactory create(OrderProviderFactory module,
      Provider<AppConfigRepository> apiClient, Provider<TimeZoneProvider> cache,
      Provider<OrderBatchRepository> orderBatches, Provider<AuthorizationManager> authorizationManager) {
    return new OrderServiceFactory(module, apiClient, cache, orderBatches, authorizationManager);
  }

  public static OrdersRepository provideOrder(OrderProviderFactory module, AppConfigRepository apiClient,
      TimeZoneProvider cache, OrderBatchRepository orderBatches,
      AuthorizationManager authorizationManager) {
    // Throws instead of returning null if createOrderProvider yields null.
    return Preconditions.checkNotNullFromProvides(module.createOrderProvider(apiClient, cache, orderBatches, authorizationManager));
  }
}
