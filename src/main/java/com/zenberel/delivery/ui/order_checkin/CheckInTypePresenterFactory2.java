/*
 * Assembles a CheckInTypePresenter from CheckInTypeFragment.Parameters plus six services: a
 * TranslationResolver, an OrderActionsView, an AppConfigRepository, a CodPaymentController, a
 * PaidWaitingService and an OrdersRepository. Each get() reads all seven providers in constructor
 * order. It passes the values with the module to CheckInTypeModule.createPresenter, going through
 * the static provideCheckInTypePresenter, which rejects a null result. Parameters and
 * OrderActionsView are the value types that CheckInTypeCallbacksFactory and
 * CheckInTypeRouterFactory produce from the same module type. Which providers are actually plugged
 * in is decided by whoever calls create.
 */
package com.zenberel.delivery.ui.order_checkin;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import app.orders.state.OrdersRepository;

import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.order.waiting.PaidWaitingService;
import com.zenberel.delivery.ui.orders.OrderActionsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInTypePresenterFactory2 implements Factory<CheckInTypePresenter> {
  private final CheckInTypeModule module;

  /**
   * Parameters arrive through a provider, so this factory never touches CheckInTypeFragment
   * itself.
   */
  private final Provider<CheckInTypeFragment.Parameters> parametersProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  /**
   * Typed as the OrderActionsView interface; the concrete object is whatever the provider
   * supplies.
   */
  private final Provider<OrderActionsView> orderActionsViewProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CodPaymentController> codPaymentControllerProvider;

  private final Provider<PaidWaitingService> paidWaitingServiceProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public CheckInTypePresenterFactory2(CheckInTypeModule module,
      Provider<CheckInTypeFragment.Parameters> parametersProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<OrderActionsView> orderActionsViewProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CodPaymentController> codPaymentControllerProvider,
      Provider<PaidWaitingService> paidWaitingServiceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.parametersProvider = parametersProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.orderActionsViewProvider = orderActionsViewProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.codPaymentControllerProvider = codPaymentControllerProvider;
    this.paidWaitingServiceProvider = paidWaitingServiceProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CheckInTypePresenter get() {
    // All seven providers are queried on every call. If any of them throws, no presenter is built.
    return provideCheckInTypePresenter(module, parametersProvider.get(), translationResolverProvider.get(), orderActionsViewProvider.get(), appConfigRepositoryProvider.get(), codPaymentControllerProvider.get(), paidWaitingServiceProvider.get(), ordersRepositoryProvider.get());
  }

  public static CheckInTypePresenter provideCheckInTypePresenter(CheckInTypeModule module,
      CheckInTypeFragment.Parameters parameters, TranslationResolver translationResolver,
      OrderActionsView orderActionsView, AppConfigRepository appConfigRepository,
      CodPaymentController codPaymentController, PaidWaitingService paidWaitingService,
      OrdersRepository ordersRepository) {
    // The module is the only source of the presenter. This method adds nothing but the null check,
    // which throws a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(parameters, translationResolver, orderActionsView, appConfigRepository, codPaymentController, paidWaitingService, ordersRepository));
  }

  /**
   * Stores the module and the providers unchanged; nothing is created until get().
   */
  public static CheckInTypePresenterFactory2 create(CheckInTypeModule module,
      Provider<CheckInTypeFragment.Parameters> parametersProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<OrderActionsView> orderActionsViewProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CodPaymentController> codPaymentControllerProvider,
      Provider<PaidWaitingService> paidWaitingServiceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CheckInTypePresenterFactory2(module, parametersProvider, translationResolverProvider, orderActionsViewProvider, appConfigRepositoryProvider, codPaymentControllerProvider, paidWaitingServiceProvider, ordersRepositoryProvider);
  }
}
