/*
 * Dagger factory that builds the active-orders list presenter. It keeps the module and eleven
 * providers; each get call pulls one value from every provider and hands them, in a fixed order,
 * to the module's create method through the static proxy. The static create method only wraps the
 * constructor, and the proxy rejects a null result from the module.
 */
package com.zenberel.delivery.ui.orders.active;

import com.zenberel.delivery.model.order_list.OrderListSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.orders.di.OrderVersionHistory;
import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import app.time.zone.TimeZoneProvider;
import ru.mibetec.base.formatter.date.DateFormatter;
import app.di.locale.TranslationResolver;

public final class ActiveOrdersPresenterFactory implements Factory<ActiveOrdersListPresenter> {
  /**
   * Module whose create method actually constructs the presenter; this class only gathers the
   * inputs.
   */
  private final ActiveOrdersListPresenterFactory module;

  private final Provider<OrderListSource> orderListProvider;

  private final Provider<OrderVersionHistory> orderVersionHistoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<VehicleProviderContract> vehicleProviderProvider;

  private final Provider<Country> countryProvider;

  private final Provider<DistanceFormatter> distanceFormatterProvider;

  private final Provider<TimeZoneProvider> timeZoneProviderProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  /**
   * Supplies the TranslationResolver, the tenth value passed to the module.
   */
  private final Provider<TranslationResolver> resourcesProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until get runs.
   */
  public ActiveOrdersPresenterFactory(
      ActiveOrdersListPresenterFactory module,
      Provider<OrderListSource> orderListProvider,
      Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<VehicleProviderContract> vehicleProviderProvider,
      Provider<Country> countryProvider,
      Provider<DistanceFormatter> distanceFormatterProvider,
      Provider<TimeZoneProvider> timeZoneProviderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.orderListProvider = orderListProvider;
    this.orderVersionHistoryProvider = orderVersionHistoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.vehicleProviderProvider = vehicleProviderProvider;
    this.countryProvider = countryProvider;
    this.distanceFormatterProvider = distanceFormatterProvider;
    this.timeZoneProviderProvider = timeZoneProviderProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.resourcesProvider = resourcesProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  /**
   * Calls every provider again on each invocation and then the module again, so whether values or
   * the presenter are shared between calls is decided by the providers and the module, not here.
   */
  @Override
  public ActiveOrdersListPresenter get() {
    return provideActiveOrdersPresenter(
        module,
        orderListProvider.get(),
        orderVersionHistoryProvider.get(),
        appConfigRepositoryProvider.get(),
        vehicleProviderProvider.get(),
        countryProvider.get(),
        distanceFormatterProvider.get(),
        timeZoneProviderProvider.get(),
        dateFormatterProvider.get(),
        currencyFormatProvider.get(),
        resourcesProvider.get(),
        templateFormatterProvider.get());
  }

  /**
   * Static entry point for building the factory; it forwards its arguments to the constructor
   * unchanged and in the same order.
   */
  public static ActiveOrdersPresenterFactory create(
      ActiveOrdersListPresenterFactory module,
      Provider<OrderListSource> orderListProvider,
      Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<VehicleProviderContract> vehicleProviderProvider,
      Provider<Country> countryProvider,
      Provider<DistanceFormatter> distanceFormatterProvider,
      Provider<TimeZoneProvider> timeZoneProviderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new ActiveOrdersPresenterFactory(
        module,
        orderListProvider,
        orderVersionHistoryProvider,
        appConfigRepositoryProvider,
        vehicleProviderProvider,
        countryProvider,
        distanceFormatterProvider,
        timeZoneProviderProvider,
        dateFormatterProvider,
        currencyFormatProvider,
        resourcesProvider,
        templateFormatterProvider);
  }

  /**
   * Proxies {@link ActiveOrdersListPresenterFactory#provideActiveOrdersPresenter(OrderListSource, OrderVersionHistory, AppConfigRepository, VehicleProviderContract, Country, DistanceFormatter, TimeZoneProvider, DateFormatter, CurrencyFormatUtils, TranslationResolver, TemplateFormatContract)}.
   */
  public static ActiveOrdersListPresenter provideActiveOrdersPresenter(
      ActiveOrdersListPresenterFactory instance,
      OrderListSource orderListSource,
      OrderVersionHistory orderVersionHistory,
      AppConfigRepository appConfigRepository,
      VehicleProviderContract vehicleProvider,
      Country country,
      DistanceFormatter distanceFormatter,
      TimeZoneProvider timeZoneProvider,
      DateFormatter dateFormatter,
      CurrencyFormatUtils currencyFormatUtils,
      TranslationResolver translationResolver,
      TemplateFormatContract templateFormatContract) {
    // Values reach the module in the same order the providers are declared, which must match the
    // parameter order of the module's create method; checkNotNullFromProvides throws when the
    // module returns null instead of a presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.create(
        orderListSource,
        orderVersionHistory,
        appConfigRepository,
        vehicleProvider,
        country,
        distanceFormatter,
        timeZoneProvider,
        dateFormatter,
        currencyFormatUtils,
        translationResolver,
        templateFormatContract));
  }
}
