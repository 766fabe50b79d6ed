/*
 * Supplies an OrderVersionHistory by passing a SecondaryDaoProvider and a Clock to the module's
 * createOrderVersionHistory. get() resolves both providers on each call and delegates to the
 * static provideOrderRepository. That method rejects a null result, so a null OrderVersionHistory
 * fails here with a NullPointerException.
 */
package app.orders.di;

import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<OrderVersionHistory> {
  private final OrdersStoreFactory module;

  private final Provider<SecondaryDaoProvider> databaseProvider;

  private final Provider<Clock> clockProvider;

  public OrderRepositoryFactory(OrdersStoreFactory module,
      Provider<SecondaryDaoProvider> databaseProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public OrderVersionHistory get() {
    // Both dependencies come fresh from their providers here, so whether they are shared is up to
    // the providers' scoping.
    return provideOrderRepository(module, databaseProvider.get(), clockProvider.get());
  }

  public static OrderRepositoryFactory create(OrdersStoreFactory module,
      Provider<SecondaryDaoProvider> databaseProvider, Provider<Clock> clockProvider) {
    return new OrderRepositoryFactory(module, databaseProvider, clockProvider);
  }

  public static OrderVersionHistory provideOrderRepository(OrdersStoreFactory module,
      SecondaryDaoProvider database, Clock clock) {
    // The Clock passed here is the one the module receives for building the history.
    return Preconditions.checkNotNullFromProvides(module.createOrderVersionHistory(database, clock));
  }
}
