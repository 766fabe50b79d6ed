package com.zenberel.delivery.model.orderlogging;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.model.order.logging.OrderLogApi;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OrderLoggingManager that calls its constructor directly, with no module
 * method.
 */
public final class ControllerFactory implements Factory<OrderLoggingManager> {
  private final Provider<AppConfigRepository> ioProvider;

  private final Provider<OrderLogApi> orderStoreProvider;

  private final Provider<MarkOrderViewedUseCase> clientProvider;

  public ControllerFactory(Provider<AppConfigRepository> ioProvider,
      Provider<OrderLogApi> orderStoreProvider, Provider<MarkOrderViewedUseCase> clientProvider) {
    this.ioProvider = ioProvider;
    this.orderStoreProvider = orderStoreProvider;
    this.clientProvider = clientProvider;
  }

  public static ControllerFactory create(Provider<AppConfigRepository> ioProvider,
      Provider<OrderLogApi> orderStoreProvider, Provider<MarkOrderViewedUseCase> clientProvider) {
    return new ControllerFactory(ioProvider, orderStoreProvider, clientProvider);
  }

  public static OrderLoggingManager provide(AppConfigRepository io, OrderLogApi orderStore,
      MarkOrderViewedUseCase client) {
    // A constructor call cannot return null, so unlike the module-backed factories there is no
    // null check. The argument order must match the constructor: config repository, log API, use
    // case.
    return new OrderLoggingManager(io, orderStore, client);
  }

  @Override
  public OrderLoggingManager get() {
    // Each call creates a separate OrderLoggingManager.
    return provide(ioProvider.get(), orderStoreProvider.get(), clientProvider.get());
  }
}
