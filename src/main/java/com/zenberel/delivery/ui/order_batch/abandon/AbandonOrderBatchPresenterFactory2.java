/*
 * Builds the presenter for the order-batch abandon screen from a fragment, an
 * OrderBatchRepository, a CurrencyFormatUtils and a TranslationResolver, each read from its
 * provider. Those values go with a module object to
 * AbandonOrderBatchPresenterFactory.createPresenter. get() reads the four providers and hands the
 * values to the static provideAbandonOrderBatchPresenter, which can also be called directly with
 * ready values. create is an alternative to the constructor.
 */
package com.zenberel.delivery.ui.order_batch.abandon;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * Dagger factory for AbandonOrderBatchPresenter. It keeps no instance, so every get() builds a new
 * presenter through AbandonOrderBatchPresenterFactory.createPresenter.
 */
public final class AbandonOrderBatchPresenterFactory2 implements Factory<AbandonOrderBatchPresenter> {
  /**
   * Held directly rather than through a Provider, so the same module instance serves every get()
   * call.
   */
  private final AbandonOrderBatchPresenterFactory module;

  private final Provider<AbandonOrderBatchFragment> fragmentProvider;

  private final Provider<OrderBatchRepository> batchProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public AbandonOrderBatchPresenterFactory2(AbandonOrderBatchPresenterFactory module,
      Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> batchProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.batchProvider = batchProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  @Override
  public AbandonOrderBatchPresenter get() {
    // The providers are called in argument order on each get(). Any provider that builds a fresh
    // object gives each presenter its own dependency.
    return provideAbandonOrderBatchPresenter(module, fragmentProvider.get(), batchProvider.get(), currencyFormatUtilsProvider.get(), translationResolverProvider.get());
  }

  public static AbandonOrderBatchPresenter provideAbandonOrderBatchPresenter(
      AbandonOrderBatchPresenterFactory module, AbandonOrderBatchFragment fragment,
      OrderBatchRepository batch, CurrencyFormatUtils currencyFormatUtils,
      TranslationResolver translationResolver) {
    // checkNotNullFromProvides throws a NullPointerException when createPresenter returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, batch, currencyFormatUtils, translationResolver));
  }

  /**
   * Same as the constructor: the parameters are stored unchanged and no provider is read until
   * get().
   */
  public static AbandonOrderBatchPresenterFactory2 create(AbandonOrderBatchPresenterFactory module,
      Provider<AbandonOrderBatchFragment> fragmentProvider, Provider<OrderBatchRepository> batchProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    return new AbandonOrderBatchPresenterFactory2(module, fragmentProvider, batchProvider, currencyFormatUtilsProvider, translationResolverProvider);
  }
}
