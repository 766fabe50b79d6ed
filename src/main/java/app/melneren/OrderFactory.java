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

  private final MelneRenRepositoryFactory module;

  /**
   * Despite its name, this holds the OrdersRepository provider; it feeds the orders argument.
   */
  private final Provider<OrdersRepository> httpClientProvider;

  /**
   * Holds the OrderVersionHistory provider; it feeds the history argument.
   */
  private final Provider<OrderVersionHistory> orderAdapterProvider;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Clock> dbProvider;

  public OrderFactory(MelneRenRepositoryFactory module,
      Provider<OrdersRepository> httpClientProvider, Provider<OrderVersionHistory> orderAdapterProvider,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> dbProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.orderAdapterProvider = orderAdapterProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public MelneRenRepository get() {
    // All four providers are read on each call; nothing is cached here.
    return
        provideRepository(
            module,
            httpClientProvider.get(),
            orderAdapterProvider.get(),
            networkServiceProvider.get(),
            dbProvider.get());
  }

  public static OrderFactory create(MelneRenRepositoryFactory module,
      Provider<OrdersRepository> httpClientProvider, Provider<OrderVersionHistory> orderAdapterProvider,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> dbProvider) {
    return new OrderFactory(module, httpClientProvider, orderAdapterProvider, networkServiceProvider, dbProvider);
  }

  public static MelneRenRepository provideRepository(MelneRenRepositoryFactory module,
      OrdersRepository orders, OrderVersionHistory history, ApiProvider networkService,
      Clock db) {
    // Throws a NullPointerException if module.createRepository returns null.
    return Preconditions.checkNotNullFromProvides(module.createRepository(orders, history, networkService, db));
  }
}
