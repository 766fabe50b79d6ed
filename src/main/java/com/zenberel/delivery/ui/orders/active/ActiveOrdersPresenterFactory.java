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

/**
 * Dagger factory for ActiveOrdersPresenter. Each get() reads every provider again and calls the
 * module method again. Any reuse of instances comes from the providers or the module, not from
 * this class.
 */
public final class ActiveOrdersPresenterFactory implements Factory<ActiveOrdersListPresenter> {
  private final ActiveOrdersListPresenterFactory module;

  private final Provider<OrderListSource> orderListProvider;

  /**
   * Fields are matched to parameters by their Provider type and position, not by their names. This
   * one supplies OrderVersionHistory, and the field below supplies AppConfigRepository.
   */
  private final Provider<OrderVersionHistory> locationProvider;

  private final Provider<AppConfigRepository> dateFormatterProvider;

  private final Provider<VehicleProviderContract> countryProvider;

  private final Provider<Country> currencyProvider;

  private final Provider<DistanceFormatter> distanceFormatterProvider;

  private final Provider<TimeZoneProvider> templateProvider;

  private final Provider<DateFormatter> dateProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  public ActiveOrdersPresenterFactory(
      ActiveOrdersListPresenterFactory module,
      Provider<OrderListSource> orderListProvider,
      Provider<OrderVersionHistory> locationProvider,
      Provider<AppConfigRepository> dateFormatterProvider,
      Provider<VehicleProviderContract> countryProvider,
      Provider<Country> currencyProvider,
      Provider<DistanceFormatter> distanceFormatterProvider,
      Provider<TimeZoneProvider> templateProvider,
      Provider<DateFormatter> dateProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.orderListProvider = orderListProvider;
    this.locationProvider = locationProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.countryProvider = countryProvider;
    this.currencyProvider = currencyProvider;
    this.distanceFormatterProvider = distanceFormatterProvider;
    this.templateProvider = templateProvider;
    this.dateProvider = dateProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.resourcesProvider = resourcesProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  @Override
  public ActiveOrdersListPresenter get() {
    // The argument order must follow provideActiveOrdersPresenter's parameter list. All eleven
    // dependencies have distinct types, so a reordering fails to compile instead of silently
    // swapping values.
    return provideActiveOrdersPresenter(
        module,
        orderListProvider.get(),
        locationProvider.get(),
        dateFormatterProvider.get(),
        countryProvider.get(),
        currencyProvider.get(),
        distanceFormatterProvider.get(),
        templateProvider.get(),
        dateProvider.get(),
        currencyFormatProvider.get(),
        resourcesProvider.get(),
        templateFormatterProvider.get());
  }

  /**
   * Static entry point used by component code. It is equivalent to calling the constructor.
   */
  public static ActiveOrdersPresenterFactory create(
      ActiveOrdersListPresenterFactory module,
      Provider<OrderListSource> orderListProvider,
      Provider<OrderVersionHistory> locationProvider,
      Provider<AppConfigRepository> dateFormatterProvider,
      Provider<VehicleProviderContract> countryProvider,
      Provider<Country> currencyProvider,
      Provider<DistanceFormatter> distanceFormatterProvider,
      Provider<TimeZoneProvider> templateProvider,
      Provider<DateFormatter> dateProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new ActiveOrdersPresenterFactory(
        module,
        orderListProvider,
        locationProvider,
        dateFormatterProvider,
        countryProvider,
        currencyProvider,
        distanceFormatterProvider,
        templateProvider,
        dateProvider,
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
      OrderVersionHistory appPresetsRepository,
      AppConfigRepository appConfigRepository,
      VehicleProviderContract vehicleProvider,
      Country appOptionsRepository,
      DistanceFormatter distanceFormatter,
      TimeZoneProvider timeZoneProvider,
      DateFormatter dateFormatter,
      CurrencyFormatUtils currencyFormatUtils,
      TranslationResolver translationResolver,
      TemplateFormatContract templateFormatContract) {
    // Throws NullPointerException if the module returns null for a binding that is not nullable.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.create(
        orderListSource,
        appPresetsRepository,
        appConfigRepository,
        vehicleProvider,
        appOptionsRepository,
        distanceFormatter,
        timeZoneProvider,
        dateFormatter,
        currencyFormatUtils,
        translationResolver,
        templateFormatContract));
  }
}
