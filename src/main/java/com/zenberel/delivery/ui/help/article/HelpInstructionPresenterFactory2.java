/*
 * Builds a HelpInstructionPresenter for Dagger. get() pulls the fragment, country and translation
 * resolver from their providers and passes them through provideInstance to the module's
 * createPresenter. The static create and provideInstance let generated component code build either
 * the factory or the presenter without going through a Factory instance.
 */
package com.zenberel.delivery.ui.help.article;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.model.country.Country;

public final class HelpInstructionPresenterFactory2 implements Factory<HelpInstructionPresenter> {
  private final HelpInstructionPresenterFactory module;

  private final Provider<HelpInstructionFragment> fragmentProvider;

  private final Provider<Country> countryProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public HelpInstructionPresenterFactory2(HelpInstructionPresenterFactory module,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static HelpInstructionPresenterFactory2 create(HelpInstructionPresenterFactory module,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new HelpInstructionPresenterFactory2(module, fragmentProvider, countryProvider, resourcesProvider);
  }

  public static HelpInstructionPresenter provideInstance(HelpInstructionPresenterFactory module,
      HelpInstructionFragment fragment, Country country, TranslationResolver resources) {
    // checkNotNullFromProvides throws if the module returns null, so a null presenter never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, country, resources));
  }

  @Override
  public HelpInstructionPresenter get() {
    // All three providers are asked again on every get() call, so the presenter receives whatever
    // instances they hand out at that moment.
    return provideInstance(module, fragmentProvider.get(), countryProvider.get(), resourcesProvider.get());
  }
}
