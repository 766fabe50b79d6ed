/*
 * Builds SurgePricingPresenter for Dagger. Each get() resolves the translation resolver and passes
 * it to the stored module's createPresenter through a static proxy that refuses a null result.
 */
package com.zenberel.delivery.ui.surge_pricing;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for SurgePricingPresenter. Its only dependency is the TranslationResolver.
 */
public final class SurgePricingPresenterFactory2 implements Factory<SurgePricingPresenter> {
  /**
   * Held directly and reused on every get() call.
   */
  private final SurgePricingPresenterFactory module;

  private final Provider<TranslationResolver> resourcesProvider;

  public SurgePricingPresenterFactory2(
      SurgePricingPresenterFactory module, Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static SurgePricingPresenterFactory2 create(SurgePricingPresenterFactory module,
      Provider<TranslationResolver> resourcesProvider) {
    return new SurgePricingPresenterFactory2(module, resourcesProvider);
  }

  public static SurgePricingPresenter proxyProvideSurgePricingPresenter(
      SurgePricingPresenterFactory module, TranslationResolver resources) {
    // Throws NullPointerException if createPresenter returns null, so callers always get a
    // non-null presenter or an exception.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(resources));
  }

  @Override
  public SurgePricingPresenter get() {
    // This class keeps no cache; each call resolves the Provider again and calls createPresenter
    // again.
    return proxyProvideSurgePricingPresenter(
        module, resourcesProvider.get());
  }
}
