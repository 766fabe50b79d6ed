/*
 * Supplies an OrderLoggingManager by resolving an AppConfigRepository, an OrderLogApi and a
 * MarkOrderViewedUseCase and handing them to its constructor. There is no module. Construction
 * happens inside provide, which get() calls with freshly resolved dependencies, so every get()
 * yields a new manager.
 */
package com.zenberel.delivery.model.orderlogging;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.model.order.logging.OrderLogApi;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<OrderLoggingManager> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<OrderLogApi> orderLogApiProvider;

  private final Provider<MarkOrderViewedUseCase> markOrderViewedUseCaseProvider;

  public ControllerFactory(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<OrderLogApi> orderLogApiProvider, Provider<MarkOrderViewedUseCase> markOrderViewedUseCaseProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.orderLogApiProvider = orderLogApiProvider;
    this.markOrderViewedUseCaseProvider = markOrderViewedUseCaseProvider;
  }

  /**
   * Only stores the three providers; none is touched until get().
   */
  public static ControllerFactory create(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<OrderLogApi> orderLogApiProvider, Provider<MarkOrderViewedUseCase> markOrderViewedUseCaseProvider) {
    return new ControllerFactory(appConfigRepositoryProvider, orderLogApiProvider, markOrderViewedUseCaseProvider);
  }

  public static OrderLoggingManager provide(AppConfigRepository appConfigRepository, OrderLogApi orderLogApi,
      MarkOrderViewedUseCase markOrderViewedUseCase) {
    // The constructor takes its arguments in the order config repository, logging API, use case,
    // which is also the order get() resolves them in.
    return new OrderLoggingManager(appConfigRepository, orderLogApi, markOrderViewedUseCase);
  }

  @Override
  public OrderLoggingManager get() {
    return provide(appConfigRepositoryProvider.get(), orderLogApiProvider.get(), markOrderViewedUseCaseProvider.get());
  }
}
