/*
 * Dagger factory that builds the OrdersRepository by passing the app config, time zone, order
 * batch and authorization dependencies to OrderProviderFactory.createOrderProvider. get resolves
 * each Provider on every call and delegates to provideOrder. Nothing is cached here, so each call
 * yields whatever createOrderProvider returns, and any scoping is left to the component.
 */
package com.zenberel.delivery.model.order;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.zone.TimeZoneProvider;
import app.appconfig.AppConfigRepository;
import app.orders.state.OrdersRepository;

import javax.inject.Provider;

import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class OrderServiceFactory implements Factory<OrdersRepository> {
  private final OrderProviderFactory module;

  private final Provider<AppConfigRepository> appConfigRepository;

  private final Provider<TimeZoneProvider> timeZoneProvider;

  private final Provider<OrderBatchRepository> orderBatches;

  private final Provider<AuthorizationManager> authorizationManager;

  public OrderServiceFactory(OrderProviderFactory module, Provider<AppConfigRepository> appConfigRepository,
      Provider<TimeZoneProvider> timeZoneProvider, Provider<OrderBatchRepository> orderBatches,
      Provider<AuthorizationManager> authorizationManager) {
    this.module = module;
    this.appConfigRepository = appConfigRepository;
    this.timeZoneProvider = timeZoneProvider;
    this.orderBatches = orderBatches;
    this.authorizationManager = authorizationManager;
  }

  @Override
  public OrdersRepository get() {
    return provideOrder(module, appConfigRepository.get(), timeZoneProvider.get(), orderBatches.get(), authorizationManager.get());
  }

  /**
   * Static creation point with the same effect as calling the constructor.
   */
  public static OrderServiceFactory create(OrderProviderFactory module,
      Provider<AppConfigRepository> appConfigRepository, Provider<TimeZoneProvider> timeZoneProvider,
      Provider<OrderBatchRepository> orderBatches, Provider<AuthorizationManager> authorizationManager) {
    return new OrderServiceFactory(module, appConfigRepository, timeZoneProvider, orderBatches, authorizationManager);
  }

  public static OrdersRepository provideOrder(OrderProviderFactory module, AppConfigRepository appConfigRepository,
      TimeZoneProvider timeZoneProvider, OrderBatchRepository orderBatches,
      AuthorizationManager authorizationManager) {
    // checkNotNullFromProvides throws a NullPointerException when createOrderProvider returns
    // null, so a null repository never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(module.createOrderProvider(appConfigRepository, timeZoneProvider, orderBatches, authorizationManager));
  }
}
