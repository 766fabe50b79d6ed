/*
 * Supplies a List of Balance values by passing the fragment from its provider to the module's
 * balancesOf on every get(); nothing is cached between calls.
 */
package com.zenberel.delivery.ui.balance;

import com.zenberel.delivery.model.balance.local.Balance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class BalanceListFactory implements Factory<List<Balance>> {
  private final PresenterFactory module;

  private final Provider<BalanceFragment> fragmentProvider;

  public BalanceListFactory(
      PresenterFactory module, Provider<BalanceFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<Balance> get() {
    // The fragment is fetched first, so a failure in its provider stops the call before balancesOf
    // runs.
    return proxyBalancesOf(module, fragmentProvider.get());
  }

  public static BalanceListFactory create(
      PresenterFactory module, Provider<BalanceFragment> fragmentProvider) {
    return new BalanceListFactory(module, fragmentProvider);
  }

  /** Proxies {@link PresenterFactory#balancesOf}, rejecting a null result. */
  public static List<Balance> proxyBalancesOf(
      PresenterFactory instance,
      BalanceFragment fragment) {
    // An empty list passes the check; only a null list from balancesOf throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.balancesOf(fragment));
  }
}
