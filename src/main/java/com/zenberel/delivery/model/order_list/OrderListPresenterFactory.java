/*
 * Dagger factory that supplies an OrderListSource by passing an OrdersRepository and an
 * OrderBatchRepository to OrderListFactory.createOrderList. The static create wraps the module and
 * the two providers. get resolves both providers and delegates to the static provide, which fails
 * with a NullPointerException instead of returning null. Each get call asks the module again, so
 * any sharing of the source depends on the module or the providers.
 */
package com.zenberel.delivery.model.order_list;

import app.orders.state.OrdersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class OrderListPresenterFactory implements Factory<OrderListSource> {
  private final OrderListFactory orderListFactory;

  private final Provider<OrdersRepository> repositoryProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  public OrderListPresenterFactory(OrderListFactory orderListFactory,
                                   Provider<OrdersRepository> repositoryProvider,
                                   Provider<OrderBatchRepository> orderBatchProvider) {
    this.orderListFactory = orderListFactory;
    this.repositoryProvider = repositoryProvider;
    this.orderBatchProvider = orderBatchProvider;
  }

  public static OrderListPresenterFactory create(OrderListFactory orderListFactory,
                                                 Provider<OrdersRepository> repositoryProvider,
                                                 Provider<OrderBatchRepository> orderBatchProvider) {
    return new OrderListPresenterFactory(orderListFactory, repositoryProvider, orderBatchProvider);
  }

  /**
   * This overload takes resolved instances, for callers that already hold the repositories and do
   * not need the providers.
   */
  public static OrderListSource provide(OrderListFactory orderListFactory,
                                        OrdersRepository repository,
                                        OrderBatchRepository orderBatch) {
    return Preconditions.checkNotNullFromProvides(orderListFactory.createOrderList(repository, orderBatch));
  }

  @Override
  public OrderListSource get() {
    // The orders repository is resolved before the batch repository, and both are resolved again
    // on every call.
    return provide(orderListFactory, repositoryProvider.get(), orderBatchProvider.get());
  }
}
