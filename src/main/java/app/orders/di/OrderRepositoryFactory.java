package app.orders.di;

import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an OrderVersionHistory that the module builds from a SecondaryDaoProvider and a Clock.
 */
public final class OrderRepositoryFactory implements Factory<OrderVersionHistory> {
  private final OrdersStoreFactory module;

  private final Provider<SecondaryDaoProvider> ordersProvider;

  private final Provider<Clock> historyProvider;

  public OrderRepositoryFactory(OrdersStoreFactory module,
      Provider<SecondaryDaoProvider> ordersProvider, Provider<Clock> historyProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
    this.historyProvider = historyProvider;
  }

  @Override
  public OrderVersionHistory get() {
    // Both dependencies are fetched on every call, so any reuse depends on how those providers are
    // scoped.
    return provideOrderRepository(module, ordersProvider.get(), historyProvider.get());
  }

  public static OrderRepositoryFactory create(OrdersStoreFactory module,
      Provider<SecondaryDaoProvider> ordersProvider, Provider<Clock> historyProvider) {
    return new OrderRepositoryFactory(module, ordersProvider, historyProvider);
  }

  public static OrderVersionHistory provideOrderRepository(OrdersStoreFactory module,
      SecondaryDaoProvider orders, Clock history) {
    // A null result from the module throws NullPointerException here instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(module.createOrderVersionHistory(orders, history));
  }
}
