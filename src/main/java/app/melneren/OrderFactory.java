/*
 * Produces a MelneRenRepository for the injection graph. get() reads the orders repository, order
 * version history, ApiProvider and Clock from their Providers in that order. It passes them with
 * the stored module to the static provideRepository, which delegates to module.createRepository
 * and null-checks the result. create only forwards to the constructor, and nothing is cached, so
 * every get() asks the module again.
 */
package app.melneren;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.provider.Clock;
import app.orders.di.OrderVersionHistory;
import app.orders.state.OrdersRepository;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a MelneRenRepository built from the orders repository, order version history,
 * ApiProvider and Clock.
 */
public final class OrderFactory implements Factory<MelneRenRepository> {

  /**
   * Not behind a Provider, so one module instance handles every get().
   */
  private final MelneRenRepositoryFactory module;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<OrderVersionHistory> orderVersionHistoryProvider;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Clock> clockProvider;

  public OrderFactory(MelneRenRepositoryFactory module,
      Provider<OrdersRepository> ordersRepositoryProvider, Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.orderVersionHistoryProvider = orderVersionHistoryProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MelneRenRepository get() {
    // If any Provider throws, the ones after it are not queried and createRepository is never
    // called.
    return
        provideRepository(
            module,
            ordersRepositoryProvider.get(),
            orderVersionHistoryProvider.get(),
            networkServiceProvider.get(),
            clockProvider.get());
  }

  public static OrderFactory create(MelneRenRepositoryFactory module,
      Provider<OrdersRepository> ordersRepositoryProvider, Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> clockProvider) {
    return new OrderFactory(module, ordersRepositoryProvider, orderVersionHistoryProvider, networkServiceProvider, clockProvider);
  }

  public static MelneRenRepository provideRepository(MelneRenRepositoryFactory module,
      OrdersRepository orders, OrderVersionHistory history, ApiProvider networkService,
      Clock clock) {
    // A null from createRepository is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.createRepository(orders, history, networkService, clock));
  }
}
