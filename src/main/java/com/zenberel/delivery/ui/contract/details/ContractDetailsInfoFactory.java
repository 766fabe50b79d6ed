/*
 * Dagger factory that yields a ContractDetailsItemsBuilder by handing five formatting and lookup
 * dependencies to the module's createViewItemMapper. The constructor and create only store the
 * providers, and nothing is resolved until get runs. get pulls one value from each provider and
 * passes them to the static provideContractDetailsInfo, which does the real work and can also be
 * called directly with ready instances.
 */
package com.zenberel.delivery.ui.contract.details;

import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatter;

public final class ContractDetailsInfoFactory implements Factory<ContractDetailsItemsBuilder> {
  /**
   * Supplies createViewItemMapper; the same module instance serves every get call on this factory.
   */
  private final RouteDetailsModule module;

  /**
   * Each provider is queried afresh on every get, so whether callers share formatter or config
   * instances depends on how these providers are scoped.
   */
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<TemplateFormatter> templateFormatterProvider;

  public ContractDetailsInfoFactory(RouteDetailsModule module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<TemplateFormatter> templateFormatterProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  public static ContractDetailsInfoFactory create(RouteDetailsModule module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<TemplateFormatter> templateFormatterProvider) {
    return new ContractDetailsInfoFactory(module, appConfigRepositoryProvider, currencyFormatUtilsProvider, translationResolverProvider, dateFormatterProvider, templateFormatterProvider);
  }

  /**
   * Static so that generated components can call it without a factory instance; the module
   * receives the five values unchanged.
   */
  public static ContractDetailsItemsBuilder provideContractDetailsInfo(RouteDetailsModule module,
      AppConfigRepository appConfigRepository, CurrencyFormatUtils currencyFormatUtils,
      TranslationResolver translationResolver, DateFormatter dateFormatter, TemplateFormatter templateFormatter) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null builder.
    return Preconditions.checkNotNullFromProvides(module.createViewItemMapper(appConfigRepository, currencyFormatUtils, translationResolver, dateFormatter, templateFormatter));
  }

  @Override
  public ContractDetailsItemsBuilder get() {
    // Provider results are passed in the same order as the method's parameters: config, currency,
    // translation, date, then template formatter.
    return provideContractDetailsInfo(module, appConfigRepositoryProvider.get(), currencyFormatUtilsProvider.get(), translationResolverProvider.get(), dateFormatterProvider.get(), templateFormatterProvider.get());
  }
}
