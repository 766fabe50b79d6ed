/*
 * Dagger factory that supplies an EditOrderRepository by calling EditOrderProviderFactory.create.
 * Five providers (context, network client, orders repository, order version history and phone
 * formatter) are held as fields. Each get() resolves all five and passes them through
 * provideEditOrderInteractor. The factory keeps no instance of its own, so each get() asks the
 * module again.
 */
package ru.mibetec.model.edit_order;

import android.content.Context;

import app.orders.state.OrdersRepository;
import app.orders.di.OrderVersionHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.phone.PhoneFormatter;

public final class EditOrderFactory implements Factory<EditOrderRepository> {
  private final EditOrderProviderFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiProvider> networkClientProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<OrderVersionHistory> orderVersionHistoryProvider;

  private final Provider<PhoneFormatter> phoneFormatterProvider;

  /**
   * Only stores the providers. None of them is resolved until get() is called.
   */
  public EditOrderFactory(EditOrderProviderFactory module, Provider<Context> contextProvider,
      Provider<ApiProvider> networkClientProvider, Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<OrderVersionHistory> orderVersionHistoryProvider, Provider<PhoneFormatter> phoneFormatterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkClientProvider = networkClientProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.orderVersionHistoryProvider = orderVersionHistoryProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
  }

  @Override
  public EditOrderRepository get() {
    // The values are resolved in the order the module's create method takes them: context, network
    // client, orders repository, version history, then phone formatter.
    return provideEditOrderInteractor(module, contextProvider.get(), networkClientProvider.get(), ordersRepositoryProvider.get(), orderVersionHistoryProvider.get(), phoneFormatterProvider.get());
  }

  /**
   * Static constructor with the same argument order as the public constructor.
   */
  public static EditOrderFactory create(EditOrderProviderFactory module,
      Provider<Context> contextProvider, Provider<ApiProvider> networkClientProvider,
      Provider<OrdersRepository> ordersRepositoryProvider, Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<PhoneFormatter> phoneFormatterProvider) {
    return new EditOrderFactory(module, contextProvider, networkClientProvider, ordersRepositoryProvider, orderVersionHistoryProvider, phoneFormatterProvider);
  }

  /**
   * Static form for callers that already hold the five dependencies and need no providers.
   */
  public static EditOrderRepository provideEditOrderInteractor(EditOrderProviderFactory module,
      Context context, ApiProvider networkClient, OrdersRepository ordersRepository,
      OrderVersionHistory orderVersionHistory, PhoneFormatter phoneFormatter) {
    // The module's result goes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.create(context, networkClient, ordersRepository, orderVersionHistory, phoneFormatter));
  }
}
