/*
 * Builds the OrderBatchDetailsPresenter by passing a fragment and nine collaborators to the
 * module's createPresenter: the order batch repository, order version history, app config, a
 * clipboard StringCallback, time zone provider, date formatter, currency formatter, translation
 * resolver and template formatter. The constructor and create only store the module and ten
 * providers and read none of them. Each get pulls one value from every provider in declaration
 * order and hands them to the static provideInstance, which can also be called directly. A null
 * from createPresenter raises an exception rather than being returned.
 */
package com.zenberel.delivery.ui.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.time.zone.TimeZoneProvider;
import app.appconfig.AppConfigRepository;
import app.orders.di.OrderVersionHistory;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.utils.callbacks.StringCallback;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class OrderBatchDetailsPresenterFactory2 implements Factory<OrderBatchDetailsPresenter> {
  /**
   * Holds the object whose createPresenter constructs the presenter; the same type also offers
   * createClipboardProvider, used by OrderBatchDetailsHelperFactory.
   */
  private final OrderBatchDetailsPresenterFactory module;

  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<OrderVersionHistory> orderVersionHistoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * Has the same type as what OrderBatchDetailsHelperFactory supplies, so the clipboard callback
   * can come from that factory.
   */
  private final Provider<StringCallback> clipboardCallbackProvider;

  /**
   * Supplies the time zone used together with the date formatter when the presenter handles times.
   */
  private final Provider<TimeZoneProvider> timeZoneProviderProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  /**
   * Only records the arguments; because every argument after module is a Provider, no value is
   * fetched until get runs.
   */
  public OrderBatchDetailsPresenterFactory2(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider,
      Provider<OrderBatchRepository> orderBatchProvider,
      Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<StringCallback> clipboardCallbackProvider,
      Provider<TimeZoneProvider> timeZoneProviderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.orderVersionHistoryProvider = orderVersionHistoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.clipboardCallbackProvider = clipboardCallbackProvider;
    this.timeZoneProviderProvider = timeZoneProviderProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  /**
   * Static equivalent of the constructor; the argument order here must stay in step with the
   * constructor, because both take ten providers positionally.
   */
  public static OrderBatchDetailsPresenterFactory2 create(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider,
      Provider<OrderBatchRepository> orderBatchProvider,
      Provider<OrderVersionHistory> orderVersionHistoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<StringCallback> clipboardCallbackProvider,
      Provider<TimeZoneProvider> timeZoneProviderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new OrderBatchDetailsPresenterFactory2(module, fragmentProvider, orderBatchProvider, orderVersionHistoryProvider, appConfigRepositoryProvider, clipboardCallbackProvider, timeZoneProviderProvider, dateFormatterProvider, currencyFormatterProvider, translationResolverProvider, templateFormatterProvider);
  }

  /**
   * Throws a NullPointerException if createPresenter returns null, so callers never receive a null
   * presenter.
   */
  public static OrderBatchDetailsPresenter provideInstance(OrderBatchDetailsPresenterFactory module,
      OrderBatchDetailsFragment fragment, OrderBatchRepository orderBatch,
      OrderVersionHistory orderVersionHistory, AppConfigRepository appConfigRepository,
      StringCallback clipboardCallback,
      TimeZoneProvider timeZoneProvider, DateFormatter dateFormatter,
      CurrencyFormatUtils currencyFormatter, TranslationResolver translationResolver,
      TemplateFormatContract templateFormatter) {
    // createPresenter takes its arguments by position, in this order: fragment,
    // OrderBatchRepository, OrderVersionHistory, AppConfigRepository, StringCallback,
    // TimeZoneProvider, DateFormatter, CurrencyFormatUtils, TranslationResolver,
    // TemplateFormatContract.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatch, orderVersionHistory, appConfigRepository, clipboardCallback, timeZoneProvider, dateFormatter, currencyFormatter, translationResolver, templateFormatter));
  }

  /**
   * Every call reads all ten providers again in declaration order and asks the module for a
   * presenter, so reuse of instances is left to those providers and the module.
   */
  @Override
  public OrderBatchDetailsPresenter get() {
    return provideInstance(module, fragmentProvider.get(), orderBatchProvider.get(), orderVersionHistoryProvider.get(), appConfigRepositoryProvider.get(), clipboardCallbackProvider.get(), timeZoneProviderProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), translationResolverProvider.get(), templateFormatterProvider.get());
  }
}
