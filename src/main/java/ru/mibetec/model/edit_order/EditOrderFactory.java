package ru.mibetec.model.edit_order;

import android.content.Context;

import app.orders.state.OrdersRepository;
import app.orders.di.OrderVersionHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.phone.PhoneFormatter;

/**
 * Dagger factory for EditOrderRepository. This class does no caching, so each get() builds a new
 * repository from freshly fetched dependencies.
 */
public final class EditOrderFactory implements Factory<EditOrderRepository> {
  private final EditOrderProviderFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiProvider> networkClientProvider;

  private final Provider<OrdersRepository> orderCacheProvider;

  /**
   * orderCacheProvider supplies OrdersRepository and this one supplies OrderVersionHistory. Keep
   * that pairing when reordering arguments.
   */
  private final Provider<OrderVersionHistory> orderRepositoryProvider;

  private final Provider<PhoneFormatter> phoneManagerProvider;

  public EditOrderFactory(EditOrderProviderFactory module, Provider<Context> contextProvider,
      Provider<ApiProvider> networkClientProvider, Provider<OrdersRepository> orderCacheProvider,
      Provider<OrderVersionHistory> orderRepositoryProvider, Provider<PhoneFormatter> phoneManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkClientProvider = networkClientProvider;
    this.orderCacheProvider = orderCacheProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.phoneManagerProvider = phoneManagerProvider;
  }

  @Override
  public EditOrderRepository get() {
    // Arguments are passed by position, in the order module.create expects: context, network
    // client, OrdersRepository, OrderVersionHistory, phone formatter.
    return provideEditOrderInteractor(module, contextProvider.get(), networkClientProvider.get(), orderCacheProvider.get(), orderRepositoryProvider.get(), phoneManagerProvider.get());
  }

  public static EditOrderFactory create(EditOrderProviderFactory module,
      Provider<Context> contextProvider, Provider<ApiProvider> networkClientProvider,
      Provider<OrdersRepository> orderCacheProvider, Provider<OrderVersionHistory> orderRepositoryProvider,
      Provider<PhoneFormatter> phoneManagerProvider) {
    return new EditOrderFactory(module, contextProvider, networkClientProvider, orderCacheProvider, orderRepositoryProvider, phoneManagerProvider);
  }

  public static EditOrderRepository provideEditOrderInteractor(EditOrderProviderFactory module,
      Context context, ApiProvider networkClient, OrdersRepository orderCache,
      OrderVersionHistory orderRepository, PhoneFormatter phoneManager) {
    // The module's result goes through Preconditions.e before it is returned.
    return Preconditions.checkNotNullFromProvides(module.create(context, networkClient, orderCache, orderRepository, phoneManager));
  }
}
