/*
 * Builds a RegularScreenPresenter from a RegularScreenFragment, an OnboardingPresenter and a
 * TranslationResolver via RegularScreenModule.provideRegularScreenPresenter. The
 * OnboardingPresenter arrives through its own provider, and its type matches what
 * RegularScreenOnboardingPresenterFactory produces. Each get reads the three providers in order
 * and hands the values to the static provideInstance.
 */
package com.zenberel.delivery.ui.onboarding.regular;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegularScreenPresenterFactory implements Factory<RegularScreenPresenter> {
  private final RegularScreenModule module;

  private final Provider<RegularScreenFragment> fragmentProvider;

  /**
   * Supplies the general onboarding presenter that the screen presenter receives.
   */
  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public RegularScreenPresenterFactory(RegularScreenModule module,
      Provider<RegularScreenFragment> fragmentProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.onboardingPresenterProvider = onboardingPresenterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static RegularScreenPresenterFactory create(RegularScreenModule module,
      Provider<RegularScreenFragment> fragmentProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new RegularScreenPresenterFactory(module, fragmentProvider, onboardingPresenterProvider, resourcesProvider);
  }

  /**
   * Arguments go to the module in the order fragment, onboarding presenter, resources; a null
   * result throws a NullPointerException instead of being returned.
   */
  public static RegularScreenPresenter provideInstance(RegularScreenModule module,
      RegularScreenFragment fragment, OnboardingPresenter onboardingPresenter,
      TranslationResolver resources) {
    return Preconditions.checkNotNullFromProvides(module.provideRegularScreenPresenter(fragment, onboardingPresenter, resources));
  }

  /**
   * The fragment, onboarding presenter and translation resolver are each fetched again on every
   * call, in that order, so nothing is cached here.
   */
  @Override
  public RegularScreenPresenter get() {
    return provideInstance(module, fragmentProvider.get(), onboardingPresenterProvider.get(), resourcesProvider.get());
  }
}
