/*
 * Supplies the available-orders list presenter to dependency injection. The constructor, or the
 * equivalent static create, stores one module object and eleven Providers. get() takes a value
 * from each Provider and passes them to provideListPresenter, which forwards them to the module's
 * createPresenter. Preconditions.checkNotNullFromProvides turns a null presenter from the module
 * into an exception, so get() never returns null. Nothing is resolved at construction, so the
 * Providers only need to be ready by the first get().
 */
package com.zenberel.delivery.ui.orders.available.list;

import com.zenberel.delivery.model.order_list.OrderListSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.time.zone.TimeZoneProvider;
import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;

public final class AvailableOrdersListPresenterFactory implements Factory<AvailableOrdersPresenter> {
  /**
   * Held as a plain object rather than a Provider, so the same module instance builds every
   * presenter this factory returns.
   */
  private final AvailableOrdersListPresenterProvider module;

  /**
   * Resolved first in get(), before every other dependency.
   */
  private final Provider<AvailableOrdersListFragment> fragment;

  private final Provider<AppConfigRepository> appConfigRepository;

  private final Provider<VehicleProviderContract> vehicleProvider;

  private final Provider<OrderListSource> orderList;

  private final Provider<Country> country;

  private final Provider<DistanceFormatter> distanceFormatter;

  private final Provider<TimeZoneProvider> timeZoneProvider;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<TranslationResolver> translationResolver;

  private final Provider<TemplateFormatContract> templateFormatter;

  public AvailableOrdersListPresenterFactory(AvailableOrdersListPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragment, Provider<AppConfigRepository> appConfigRepository,
      Provider<VehicleProviderContract> vehicleProvider, Provider<OrderListSource> orderList, Provider<Country> country,
      Provider<DistanceFormatter> distanceFormatter, Provider<TimeZoneProvider> timeZoneProvider,
      Provider<DateFormatter> dateFormatter, Provider<CurrencyFormatUtils> currencyFormatter, Provider<TranslationResolver> translationResolver,
      Provider<TemplateFormatContract> templateFormatter) {
    this.module = module;
    this.fragment = fragment;
    this.appConfigRepository = appConfigRepository;
    this.vehicleProvider = vehicleProvider;
    this.orderList = orderList;
    this.country = country;
    this.distanceFormatter = distanceFormatter;
    this.timeZoneProvider = timeZoneProvider;
    this.dateFormatter = dateFormatter;
    this.currencyFormatter = currencyFormatter;
    this.translationResolver = translationResolver;
    this.templateFormatter = templateFormatter;
  }

  /**
   * Argument order must match the module's createPresenter parameters one for one.
   * checkNotNullFromProvides returns the presenter unchanged or throws NullPointerException when
   * it is null. Can be called directly with ready values when no Providers are at hand.
   */
  public static AvailableOrdersPresenter provideListPresenter(
      AvailableOrdersListPresenterProvider instance, AvailableOrdersListFragment fragment,
      AppConfigRepository appConfigRepository, VehicleProviderContract vehicleProvider, OrderListSource orderList, Country country,
      DistanceFormatter distanceFormatter, TimeZoneProvider timeZoneProvider, DateFormatter dateFormatter,
      CurrencyFormatUtils currencyFormatter, TranslationResolver translationResolver,
      TemplateFormatContract templateFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, appConfigRepository, vehicleProvider, orderList, country,
        distanceFormatter, timeZoneProvider, dateFormatter, currencyFormatter, translationResolver, templateFormatter));
  }

  /**
   * Equivalent to the constructor: it only forwards all twelve arguments in the same order.
   */
  public static AvailableOrdersListPresenterFactory create(AvailableOrdersListPresenterProvider module,
      Provider<AvailableOrdersListFragment> fragment, Provider<AppConfigRepository> appConfigRepository,
      Provider<VehicleProviderContract> vehicleProvider, Provider<OrderListSource> orderList, Provider<Country> country,
      Provider<DistanceFormatter> distanceFormatter, Provider<TimeZoneProvider> timeZoneProvider,
      Provider<DateFormatter> dateFormatter, Provider<CurrencyFormatUtils> currencyFormatter, Provider<TranslationResolver> translationResolver,
      Provider<TemplateFormatContract> templateFormatter) {
    return new AvailableOrdersListPresenterFactory(module, fragment, appConfigRepository, vehicleProvider, orderList, country,
        distanceFormatter, timeZoneProvider, dateFormatter, currencyFormatter, translationResolver, templateFormatter);
  }

  @Override
  public AvailableOrdersPresenter get() {
    // Every call asks each Provider again, left to right in argument order, and then calls the
    // module again. Whether the dependencies themselves are shared depends on how their Providers
    // are bound.
    return provideListPresenter(module, fragment.get(), appConfigRepository.get(), vehicleProvider.get(),
        orderList.get(), country.get(), distanceFormatter.get(), timeZoneProvider.get(), dateFormatter.get(),
        currencyFormatter.get(), translationResolver.get(), templateFormatter.get());
  }
}
