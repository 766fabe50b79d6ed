package com.zenberel.delivery.ui.help.article;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.model.country.Country;

/**
 * Dagger factory for HelpInstructionPresenter. Every get() asks the module for a new presenter and
 * reads the fragment, country and translation resolver from their providers at that moment.
 */
public final class HelpInstructionPresenterFactory2 implements Factory<HelpInstructionPresenter> {
  private final HelpInstructionPresenterFactory module;

  private final Provider<HelpInstructionFragment> fragmentProvider;

  private final Provider<Country> countryProvider;

  private final Provider<TranslationResolver> dependencyProvider;

  public HelpInstructionPresenterFactory2(HelpInstructionPresenterFactory module,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider,
      Provider<TranslationResolver> dependencyProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static HelpInstructionPresenterFactory2 create(HelpInstructionPresenterFactory module,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider,
      Provider<TranslationResolver> dependencyProvider) {
    return new HelpInstructionPresenterFactory2(module, fragmentProvider, countryProvider, dependencyProvider);
  }

  public static HelpInstructionPresenter provideInstance(HelpInstructionPresenterFactory module,
      HelpInstructionFragment fragment, Country country, TranslationResolver dependency) {
    // If createPresenter returns null, Dagger fails here instead of passing the null on to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, country, dependency));
  }

  @Override
  public HelpInstructionPresenter get() {
    return provideInstance(module, fragmentProvider.get(), countryProvider.get(), dependencyProvider.get());
  }
}
