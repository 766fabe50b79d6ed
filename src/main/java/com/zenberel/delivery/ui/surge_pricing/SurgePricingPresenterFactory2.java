package com.zenberel.delivery.ui.surge_pricing;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for SurgePricingPresenter. Its only dependency is the TranslationResolver, which
 * is held in fragmentProvider.
 */
public final class SurgePricingPresenterFactory2 implements Factory<SurgePricingPresenter> {
  private final SurgePricingPresenterFactory module;

  private final Provider<TranslationResolver> fragmentProvider;

  public SurgePricingPresenterFactory2(
      SurgePricingPresenterFactory module, Provider<TranslationResolver> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static SurgePricingPresenterFactory2 create(SurgePricingPresenterFactory module,
      Provider<TranslationResolver> fragmentProvider) {
    return new SurgePricingPresenterFactory2(module, fragmentProvider);
  }

  public static SurgePricingPresenter proxyProvideSurgePricingPresenter(
      SurgePricingPresenterFactory module, TranslationResolver resources) {
    // A null from createPresenter throws here instead of being returned from get().
    return Preconditions.checkNotNullFromProvides(module.createPresenter(resources));
  }

  @Override
  public SurgePricingPresenter get() {
    return proxyProvideSurgePricingPresenter(
        module, fragmentProvider.get());
  }
}
