/*
 * Builds a BalancePresenter from a list of balances and a currency formatter, both resolved from
 * providers on each get() and handed to the module. The static proxy calls the module's create
 * method and rejects a null presenter, so callers that already hold the list and formatter can
 * skip the providers.
 */
package com.zenberel.delivery.ui.balance;

import com.zenberel.delivery.model.balance.local.Balance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class BalanceViewModelFactory implements Factory<BalancePresenter> {
  private final PresenterFactory module;

  /**
   * Typed as a Provider of List of Balance, so the binding that supplies that list decides which
   * balances the presenter receives.
   */
  private final Provider<List<Balance>> balanceListProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  public BalanceViewModelFactory(
      PresenterFactory module,
      Provider<List<Balance>> balanceListProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider) {
    this.module = module;
    this.balanceListProvider = balanceListProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public BalancePresenter get() {
    // The list is resolved before the formatter, and both are fetched again on every call.
    return proxyCreatePresenter(module, balanceListProvider.get(), currencyFormatterProvider.get());
  }

  public static BalanceViewModelFactory create(
      PresenterFactory module,
      Provider<List<Balance>> balanceListProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider) {
    return new BalanceViewModelFactory(module, balanceListProvider, currencyFormatterProvider);
  }

  /** Proxies {@link PresenterFactory#createPresenter}, rejecting a null result. */
  public static BalancePresenter proxyCreatePresenter(
      PresenterFactory instance,
      List<Balance> balances,
      CurrencyFormatUtils currencyFormatter) {
    // Throws NullPointerException when create returns null; an empty balance list is passed
    // through without any check.
    return Preconditions.checkNotNullFromProvides(instance.create(balances, currencyFormatter));
  }
}
