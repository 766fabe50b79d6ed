package com.zenberel.delivery.ui.orders.available;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.order_list.OrderListSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

/**
 * Dagger factory that pulls all four dependencies on every get() and delegates to the
 * AvailableOrdersPresenterFactory module.
 */
public final class AvailableOrdersPresenterFactory2 implements Factory<AvailableOrdersPresenter> {
  private final AvailableOrdersPresenterFactory module;

  /**
   * Go by the Provider type, not the field name. This field supplies AppConfigRepository, which is
   * passed first, and locationProvider supplies TranslationResolver.
   */
  private final Provider<AppConfigRepository> formatterProvider;

  private final Provider<OrderListSource> orderListProvider;

  private final Provider<TranslationResolver> locationProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public AvailableOrdersPresenterFactory2(
      AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> formatterProvider,
      Provider<OrderListSource> orderListProvider,
      Provider<TranslationResolver> locationProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.module = module;
    this.formatterProvider = formatterProvider;
    this.orderListProvider = orderListProvider;
    this.locationProvider = locationProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  @Override
  public AvailableOrdersPresenter get() {
    // The order is config repository, order list source, translation resolver, authorization
    // manager, matching the module method. All four types differ, so a swap will not compile.
    return provideAvailableOrdersPresenter(
        module,
        formatterProvider.get(),
        orderListProvider.get(),
        locationProvider.get(),
        authorizationManagerProvider.get());
  }

  public static AvailableOrdersPresenterFactory2 create(
      AvailableOrdersPresenterFactory module,
      Provider<AppConfigRepository> formatterProvider,
      Provider<OrderListSource> orderListProvider,
      Provider<TranslationResolver> locationProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new AvailableOrdersPresenterFactory2(
        module, formatterProvider, orderListProvider, locationProvider, authorizationManagerProvider);
  }

  /**
   * Proxies {@link AvailableOrdersPresenterFactory#provideAvailableOrdersPresenter(AppConfigRepository, OrderListSource, TranslationResolver, AuthorizationManager)}.
   */
  public static AvailableOrdersPresenter provideAvailableOrdersPresenter(
      AvailableOrdersPresenterFactory instance,
      AppConfigRepository formatter,
      OrderListSource orderListSource,
      TranslationResolver locationProvider,
      AuthorizationManager authorizationManager) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(
        formatter, orderListSource, locationProvider, authorizationManager));
  }
}
