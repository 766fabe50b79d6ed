/*
 * Builds a TransactionsPresenter through TransactionsFragmentModule.providePresenter from fragment
 * parameters, a balance repository, currency and date formatters, and a translation resolver.
 * get() resolves all five providers each time and passes them, with the module, to the static
 * proxy, which rejects a null presenter. The class holds only the module and the providers fixed
 * at construction, so it keeps no presenter or parameters between calls.
 */
package com.zenberel.delivery.ui.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.balance.BalanceRepository;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;

public final class TransactionsPresenterFactory implements Factory<TransactionsPresenter> {
  @Override
  public TransactionsPresenter get() {
    // parameters.get() is read on every call. If it is backed by TransactionsFragmentFactory,
    // provideParameters also runs again for each presenter.
    return proxyProvideTransactionsPresenter(instance, parameters.get(), dataSource.get(), currencyFormatter.get(), dateFormatter.get(), resource.get());
  }

  /**
   * The same module type also supplies provideParameters in TransactionsFragmentFactory; here only
   * its providePresenter is used.
   */
  private final TransactionsFragmentModule instance;

  private final Provider<TransactionsFragment.Parameters> parameters;

  private final Provider<BalanceRepository> dataSource;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TranslationResolver> resource;

  /**
   * Stores the six references unchecked; no provider is resolved until get() runs.
   */
  public TransactionsPresenterFactory(TransactionsFragmentModule instance,
      Provider<TransactionsFragment.Parameters> parameters, Provider<BalanceRepository> dataSource,
      Provider<CurrencyFormatUtils> currencyFormatter, Provider<DateFormatter> dateFormatter,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.parameters = parameters;
    this.dataSource = dataSource;
    this.currencyFormatter = currencyFormatter;
    this.dateFormatter = dateFormatter;
    this.resource = resource;
  }

  /**
   * p1 to p6 map to instance, parameters, dataSource, currencyFormatter, dateFormatter and
   * resource, in that order.
   */
  public static TransactionsPresenterFactory create(TransactionsFragmentModule p1,
      Provider<TransactionsFragment.Parameters> p2, Provider<BalanceRepository> p3,
      Provider<CurrencyFormatUtils> p4, Provider<DateFormatter> p5, Provider<TranslationResolver> p6) {
    // Plain constructor wrapper; no provider is read here.
    return new TransactionsPresenterFactory(p1, p2, p3, p4, p5, p6);
  }

  /**
   * Arguments follow providePresenter's order, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static TransactionsPresenter proxyProvideTransactionsPresenter(
      TransactionsFragmentModule instance, TransactionsFragment.Parameters parameters,
      BalanceRepository dataSource, CurrencyFormatUtils currencyFormatter,
      DateFormatter dateFormatter, TranslationResolver resource) {
    // A null presenter from providePresenter is turned into a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(parameters, dataSource, currencyFormatter, dateFormatter, resource));
  }
}
