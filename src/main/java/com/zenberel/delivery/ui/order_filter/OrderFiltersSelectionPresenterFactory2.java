/*
 * Creates an OrderFiltersSelectionPresenter from a fragment, an OrderFilterRepository, an
 * AppConfigRepository, a CurrencyFormatUtils and a TranslationResolver. get() reads the five
 * providers and passes the values to the static providePresenter. That method calls the instance
 * method of the same name on OrderFiltersSelectionPresenterFactory and refuses a null result.
 * create builds the factory without reading any provider, so dependencies are resolved once per
 * get() call.
 */
package com.zenberel.delivery.ui.order_filter;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import app.network.di.OrderFilterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class OrderFiltersSelectionPresenterFactory2 implements Factory<OrderFiltersSelectionPresenter> {
  /**
   * Unlike the other inputs, this object is held directly, so one factory instance serves every
   * get() call.
   */
  private final OrderFiltersSelectionPresenterFactory factory;

  private final Provider<OrderFiltersSelectionFragment> fragmentProvider;

  private final Provider<OrderFilterRepository> orderFilterRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public OrderFiltersSelectionPresenterFactory2(OrderFiltersSelectionPresenterFactory factory,
      Provider<OrderFiltersSelectionFragment> fragmentProvider,
      Provider<OrderFilterRepository> orderFilterRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    this.factory = factory;
    this.fragmentProvider = fragmentProvider;
    this.orderFilterRepositoryProvider = orderFilterRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  @Override
  public OrderFiltersSelectionPresenter get() {
    // Provider values are fetched fresh on each call, in the order of providePresenter's
    // parameters.
    return providePresenter(factory, fragmentProvider.get(), orderFilterRepositoryProvider.get(), appConfigRepositoryProvider.get(), currencyFormatUtilsProvider.get(), translationResolverProvider.get());
  }

  public static OrderFiltersSelectionPresenter providePresenter(
      OrderFiltersSelectionPresenterFactory factory, OrderFiltersSelectionFragment fragment,
      OrderFilterRepository orderFilterRepository, AppConfigRepository appConfigRepository,
      CurrencyFormatUtils currencyFormatUtils, TranslationResolver translationResolver) {
    // Both methods are named providePresenter. This static one only adds the null check, which
    // throws a NullPointerException if the factory's instance method returns null.
    return Preconditions.checkNotNullFromProvides(factory.providePresenter(fragment, orderFilterRepository, appConfigRepository, currencyFormatUtils, translationResolver));
  }

  /**
   * Equivalent to the constructor; no provider is read here.
   */
  public static OrderFiltersSelectionPresenterFactory2 create(
      OrderFiltersSelectionPresenterFactory factory,
      Provider<OrderFiltersSelectionFragment> fragmentProvider,
      Provider<OrderFilterRepository> orderFilterRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    return new OrderFiltersSelectionPresenterFactory2(factory, fragmentProvider, orderFilterRepositoryProvider, appConfigRepositoryProvider, currencyFormatUtilsProvider, translationResolverProvider);
  }
}
