/*
 * Produces TopUpParametersPresenter objects through TopUpPresenterFactory.createPresenter, feeding
 * it an app config repository, a currency formatter and a translation resolver. get() resolves the
 * three providers on each call and routes them through the static proxy, which refuses a null
 * result.
 */
package com.zenberel.delivery.ui.top_up.parameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class TopUpParametersPresenterFactory implements Factory<TopUpParametersPresenter> {
  @Override
  public TopUpParametersPresenter get() {
    // Values are read in createPresenter's order: config repository, then currency formatter, then
    // resolver.
    return proxyProvideTopUpParametersPresenter(instance, appConfigRepository.get(), currencyFormatter.get(), resource.get());
  }

  /**
   * Held directly, so one TopUpPresenterFactory builds every presenter this class returns.
   */
  private final TopUpPresenterFactory instance;

  private final Provider<AppConfigRepository> appConfigRepository;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<TranslationResolver> resource;

  public TopUpParametersPresenterFactory(TopUpPresenterFactory instance,
      Provider<AppConfigRepository> appConfigRepository, Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.appConfigRepository = appConfigRepository;
    this.currencyFormatter = currencyFormatter;
    this.resource = resource;
  }

  /**
   * p1 is the presenter-building factory, and p2 to p4 are the config, currency and resolver
   * providers, passed to the constructor unchanged.
   */
  public static TopUpParametersPresenterFactory create(TopUpPresenterFactory p1,
      Provider<AppConfigRepository> p2, Provider<CurrencyFormatUtils> p3,
      Provider<TranslationResolver> p4) {
    return new TopUpParametersPresenterFactory(p1, p2, p3, p4);
  }

  /**
   * The result of createPresenter passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TopUpParametersPresenter proxyProvideTopUpParametersPresenter(
      TopUpPresenterFactory instance, AppConfigRepository appConfigRepository,
      CurrencyFormatUtils currencyFormatter, TranslationResolver resource) {
    // A null from createPresenter raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(appConfigRepository, currencyFormatter, resource));
  }
}
