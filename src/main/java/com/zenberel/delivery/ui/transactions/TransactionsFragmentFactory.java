/*
 * Derives TransactionsFragment.Parameters from a TransactionsFragment by calling
 * TransactionsFragmentModule.provideParameters. The fragment provider is resolved on every get(),
 * and the static proxy rejects a null result.
 */
package com.zenberel.delivery.ui.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides TransactionsFragment.Parameters from the fragment via
 * TransactionsFragmentModule.provideParameters. TransactionsPresenterFactory takes this type as
 * its parameters input.
 */
public final class TransactionsFragmentFactory implements Factory<TransactionsFragment.Parameters> {
  @Override
  public TransactionsFragment.Parameters get() {
    // No caching: each call reads the fragment again and reruns provideParameters.
    return proxyProvideParameters(instance, fragment.get());
  }

  private final TransactionsFragmentModule instance;

  private final Provider<TransactionsFragment> fragment;

  public TransactionsFragmentFactory(TransactionsFragmentModule instance,
      Provider<TransactionsFragment> fragment) {
    this.instance = instance;
    this.fragment = fragment;
  }

  public static TransactionsFragmentFactory create(TransactionsFragmentModule p1,
      Provider<TransactionsFragment> p2) {
    // Constructor wrapper; p1 is the module and p2 the fragment provider.
    return new TransactionsFragmentFactory(p1, p2);
  }

  /**
   * The result goes through Preconditions.checkNotNullFromProvides.
   */
  public static TransactionsFragment.Parameters proxyProvideParameters(
      TransactionsFragmentModule instance, TransactionsFragment fragment) {
    // A null Parameters from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideParameters(fragment));
  }
}
