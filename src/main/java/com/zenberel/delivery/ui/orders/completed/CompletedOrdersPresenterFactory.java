/*
 * Supplies the completed-orders presenter to dependency injection. Unlike the available-orders
 * factories, it passes no fragment: the module's createPresenter receives only the orders
 * repository, app config, country, and the formatter and translation services. get() resolves the
 * eight Providers and delegates to provideCompletedPresenter. That method calls the module and
 * turns a null result into an exception via Preconditions.checkNotNullFromProvides.
 */
package com.zenberel.delivery.ui.orders.completed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import app.orders.state.OrdersRepository;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;

public final class CompletedOrdersPresenterFactory implements Factory<CompletedOrdersPresenter> {
  /**
   * The module that builds the presenter. It is held directly, so one instance serves every get().
   */
  private final CompletedOrdersListPresenterFactory module;

  /**
   * Orders repository, the first value passed to the module.
   */
  private final Provider<OrdersRepository> dataSource;

  private final Provider<AppConfigRepository> appConfigRepository;

  private final Provider<Country> country;

  private final Provider<TemplateFormatContract> templateFormatter;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<DistanceFormatter> distanceFormatter;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TranslationResolver> translationResolver;

  /**
   * Only stores the references; no Provider is queried until get().
   */
  public CompletedOrdersPresenterFactory(CompletedOrdersListPresenterFactory module,
      Provider<OrdersRepository> dataSource, Provider<AppConfigRepository> appConfigRepository, Provider<Country> country,
      Provider<TemplateFormatContract> templateFormatter, Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DistanceFormatter> distanceFormatter, Provider<DateFormatter> dateFormatter,
      Provider<TranslationResolver> translationResolver) {
    this.module = module;
    this.dataSource = dataSource;
    this.appConfigRepository = appConfigRepository;
    this.country = country;
    this.templateFormatter = templateFormatter;
    this.currencyFormatter = currencyFormatter;
    this.distanceFormatter = distanceFormatter;
    this.dateFormatter = dateFormatter;
    this.translationResolver = translationResolver;
  }

  /**
   * Arguments are passed in the order createPresenter declares, which differs from the list
   * factory's order: here the template formatter comes before the currency, distance and date
   * formatters. checkNotNullFromProvides returns the presenter or throws NullPointerException.
   */
  public static CompletedOrdersPresenter provideCompletedPresenter(
      CompletedOrdersListPresenterFactory instance, OrdersRepository dataSource,
      AppConfigRepository appConfigRepository, Country country, TemplateFormatContract templateFormatter,
      CurrencyFormatUtils currencyFormatter, DistanceFormatter distanceFormatter,
      DateFormatter dateFormatter, TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(dataSource, appConfigRepository, country, templateFormatter,
        currencyFormatter, distanceFormatter, dateFormatter, translationResolver));
  }

  /**
   * Forwards to the constructor with the arguments unchanged.
   */
  public static CompletedOrdersPresenterFactory create(CompletedOrdersListPresenterFactory module,
      Provider<OrdersRepository> dataSource, Provider<AppConfigRepository> appConfigRepository, Provider<Country> country,
      Provider<TemplateFormatContract> templateFormatter, Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DistanceFormatter> distanceFormatter, Provider<DateFormatter> dateFormatter,
      Provider<TranslationResolver> translationResolver) {
    return new CompletedOrdersPresenterFactory(module, dataSource, appConfigRepository, country, templateFormatter, currencyFormatter, distanceFormatter, dateFormatter, translationResolver);
  }

  @Override
  public CompletedOrdersPresenter get() {
    // Each call queries all eight Providers again, left to right, and asks the module for a
    // presenter again.
    return provideCompletedPresenter(module, dataSource.get(), appConfigRepository.get(),
        country.get(), templateFormatter.get(), currencyFormatter.get(), distanceFormatter.get(),
        dateFormatter.get(), translationResolver.get());
  }
}
