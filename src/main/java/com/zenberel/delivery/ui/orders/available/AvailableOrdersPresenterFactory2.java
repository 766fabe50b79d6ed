/*
 * Dagger factory that produces the available-orders presenter. It holds the module and four
 * providers, resolves all four on each get call and passes them to the module's createPresenter
 * through the static proxy, which rejects a null result.
 */
package com.zenberel.delivery.ui.orders.available;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.order_list.OrderListSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

public final class AvailableOrdersPresenterFactory2 implements Factory<AvailableOrdersPresenter> {
  /**
   * Module that does the actual construction through createPresenter; this factory only gathers
   * its inputs.
   */
  private final AvailableOrdersPresenterFactory module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<OrderListSource> orderListProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public AvailableOrdersPresenterFactory2(
      AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<OrderListSource> orderListProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.orderListProvider = orderListProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  /**
   * Providers are resolved in declaration order: app config, order list, translation resolver,
   * then authorization manager, which is the createPresenter parameter order.
   */
  @Override
  public AvailableOrdersPresenter get() {
    return provideAvailableOrdersPresenter(
        module,
        appConfigRepositoryProvider.get(),
        orderListProvider.get(),
        translationResolverProvider.get(),
        authorizationManagerProvider.get());
  }

  /**
   * Static constructor wrapper; the arguments are forwarded unchanged.
   */
  public static AvailableOrdersPresenterFactory2 create(
      AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<OrderListSource> orderListProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new AvailableOrdersPresenterFactory2(
        module, appConfigRepositoryProvider, orderListProvider, translationResolverProvider,
        authorizationManagerProvider);
  }

  /**
   * Proxies {@link AvailableOrdersPresenterFactory#provideAvailableOrdersPresenter(AppConfigRepository, OrderListSource, TranslationResolver, AuthorizationManager)}.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersPresenter(
      AvailableOrdersPresenterFactory instance,
      AppConfigRepository appConfigRepository,
      OrderListSource orderListSource,
      TranslationResolver translationResolver,
      AuthorizationManager authorizationManager) {
    // Throws instead of returning when createPresenter yields null, so callers never receive a
    // null presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(
        appConfigRepository, orderListSource, translationResolver, authorizationManager));
  }
}
