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

/**
 * Builds OrderBatchDetailsPresenter through OrderBatchDetailsPresenterFactory.createPresenter,
 * which takes ten arguments, each drawn from one of the injected providers.
 */
public final class OrderBatchDetailsPresenterFactory2 implements Factory<OrderBatchDetailsPresenter> {
  private final OrderBatchDetailsPresenterFactory module;

  private final Provider<OrderBatchDetailsFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> orderBatchProvider;

  private final Provider<OrderVersionHistory> batchActionsProvider;

  private final Provider<AppConfigRepository> ordersProvider;

  private final Provider<StringCallback> helperProvider;

  private final Provider<TimeZoneProvider> resourceProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<TranslationResolver> settingsProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  public OrderBatchDetailsPresenterFactory2(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider,
      Provider<OrderBatchRepository> orderBatchProvider,
      Provider<OrderVersionHistory> batchActionsProvider,
      Provider<AppConfigRepository> ordersProvider, Provider<StringCallback> helperProvider,
      Provider<TimeZoneProvider> resourceProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> settingsProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderBatchProvider = orderBatchProvider;
    this.batchActionsProvider = batchActionsProvider;
    this.ordersProvider = ordersProvider;
    this.helperProvider = helperProvider;
    this.resourceProvider = resourceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.settingsProvider = settingsProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  public static OrderBatchDetailsPresenterFactory2 create(OrderBatchDetailsPresenterFactory module,
      Provider<OrderBatchDetailsFragment> fragmentProvider,
      Provider<OrderBatchRepository> orderBatchProvider,
      Provider<OrderVersionHistory> batchActionsProvider,
      Provider<AppConfigRepository> ordersProvider, Provider<StringCallback> helperProvider,
      Provider<TimeZoneProvider> resourceProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> settingsProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new OrderBatchDetailsPresenterFactory2(module, fragmentProvider, orderBatchProvider, batchActionsProvider, ordersProvider, helperProvider, resourceProvider, dateFormatterProvider, currencyFormatterProvider, settingsProvider, templateFormatterProvider);
  }

  public static OrderBatchDetailsPresenter provideInstance(OrderBatchDetailsPresenterFactory module,
      OrderBatchDetailsFragment fragment, OrderBatchRepository orderBatch,
      OrderVersionHistory batchActions, AppConfigRepository orders, StringCallback helper,
      TimeZoneProvider resource, DateFormatter dateFormatter,
      CurrencyFormatUtils currencyFormatter, TranslationResolver settings,
      TemplateFormatContract templateFormatter) {
    // createPresenter takes its arguments by position, in this order: fragment,
    // OrderBatchRepository, OrderVersionHistory, AppConfigRepository, StringCallback,
    // TimeZoneProvider, DateFormatter, CurrencyFormatUtils, TranslationResolver,
    // TemplateFormatContract. Go by the declared types rather than the field names:
    // batchActionsProvider holds the OrderVersionHistory, ordersProvider the AppConfigRepository,
    // resourceProvider the TimeZoneProvider and settingsProvider the TranslationResolver.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, orderBatch, batchActions, orders, helper, resource, dateFormatter, currencyFormatter, settings, templateFormatter));
  }

  @Override
  public OrderBatchDetailsPresenter get() {
    // All ten providers are read on every call, in the same order as createPresenter's parameters;
    // no presenter is kept between calls.
    return provideInstance(module, fragmentProvider.get(), orderBatchProvider.get(), batchActionsProvider.get(), ordersProvider.get(), helperProvider.get(), resourceProvider.get(), dateFormatterProvider.get(), currencyFormatterProvider.get(), settingsProvider.get(), templateFormatterProvider.get());
  }
}
