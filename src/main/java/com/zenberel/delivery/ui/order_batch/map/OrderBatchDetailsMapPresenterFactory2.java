/*
 * Produces an OrderBatchDetailsMapPresenter by reading a fragment and an OrderBatchRepository from
 * their providers and passing both to OrderBatchDetailsMapPresenterFactory.createPresenter. get()
 * delegates to the static provideOrderBatchDetailsMapPresenter, which rejects a null result.
 * create mirrors the constructor. Nothing is cached, so each get() asks the factory again.
 */
package com.zenberel.delivery.ui.order_batch.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class OrderBatchDetailsMapPresenterFactory2 implements Factory<OrderBatchDetailsMapPresenter> {
  /**
   * Used as-is on every call; only the fragment and the repository come through providers.
   */
  private final OrderBatchDetailsMapPresenterFactory factory;

  private final Provider<OrderBatchDetailsMapFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> repositoryProvider;

  public OrderBatchDetailsMapPresenterFactory2(OrderBatchDetailsMapPresenterFactory factory,
      Provider<OrderBatchDetailsMapFragment> fragmentProvider,
      Provider<OrderBatchRepository> repositoryProvider) {
    this.factory = factory;
    this.fragmentProvider = fragmentProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderBatchDetailsMapPresenter get() {
    // Both providers are read on each call, fragment first and repository second.
    return provideOrderBatchDetailsMapPresenter(factory, fragmentProvider.get(), repositoryProvider.get());
  }

  public static OrderBatchDetailsMapPresenter provideOrderBatchDetailsMapPresenter(
      OrderBatchDetailsMapPresenterFactory factory,
      OrderBatchDetailsMapFragment fragment, OrderBatchRepository repository) {
    // Throws a NullPointerException if createPresenter returns null.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, repository));
  }

  public static OrderBatchDetailsMapPresenterFactory2 create(
      OrderBatchDetailsMapPresenterFactory factory,
      Provider<OrderBatchDetailsMapFragment> fragmentProvider,
      Provider<OrderBatchRepository> repositoryProvider) {
    return new OrderBatchDetailsMapPresenterFactory2(factory, fragmentProvider, repositoryProvider);
  }
}
