/*
 * Builds a FullscreenImagePresenter from an OnboardingFullscreenImageFragment, an
 * OnboardingPresenter and a TranslationResolver through
 * OnboardingFullscreenImageModule.provideScreenPresenter. The OnboardingPresenter comes through
 * its own provider, and its type matches what FullscreenImageOnboardingPresenterFactory produces.
 * Each get reads the three providers and passes the values to the static provideInstance.
 */
package com.zenberel.delivery.ui.onboarding.step;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FullscreenImagePresenterFactory implements Factory<FullscreenImagePresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> fragmentProvider;

  /**
   * Supplies the general onboarding presenter that the fullscreen image presenter receives.
   */
  private final Provider<OnboardingPresenter> presenterProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public FullscreenImagePresenterFactory(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider,
      Provider<OnboardingPresenter> presenterProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static FullscreenImagePresenterFactory create(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider,
      Provider<OnboardingPresenter> presenterProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new FullscreenImagePresenterFactory(module, fragmentProvider, presenterProvider, resourcesProvider);
  }

  /**
   * Calls provideScreenPresenter, not providePresenter, in the order fragment, onboarding
   * presenter, resources; a null result throws a NullPointerException.
   */
  public static FullscreenImagePresenter provideInstance(OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment fragment, OnboardingPresenter presenter,
      TranslationResolver resources) {
    return Preconditions.checkNotNullFromProvides(module.provideScreenPresenter(fragment, presenter, resources));
  }

  /**
   * Fetches the fragment, then the onboarding presenter, then the translation resolver on every
   * call before delegating.
   */
  @Override
  public FullscreenImagePresenter get() {
    return provideInstance(module, fragmentProvider.get(), presenterProvider.get(), resourcesProvider.get());
  }
}
