/*
 * Yields the OnboardingPresenter for a fullscreen image step by calling
 * OnboardingFullscreenImageModule.providePresenter with the OnboardingFullscreenImageFragment from
 * its provider. Each get reads the fragment and delegates to the static provideInstance, which
 * rejects a null result.
 */
package com.zenberel.delivery.ui.onboarding.step;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FullscreenImageOnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final OnboardingFullscreenImageModule module;

  private final Provider<OnboardingFullscreenImageFragment> fragmentProvider;

  public FullscreenImageOnboardingPresenterFactory(OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static FullscreenImageOnboardingPresenterFactory create(
      OnboardingFullscreenImageModule module,
      Provider<OnboardingFullscreenImageFragment> fragmentProvider) {
    return new FullscreenImageOnboardingPresenterFactory(module, fragmentProvider);
  }

  /**
   * Callable directly with a ready fragment; a null from providePresenter raises a
   * NullPointerException.
   */
  public static OnboardingPresenter provideInstance(OnboardingFullscreenImageModule module,
      OnboardingFullscreenImageFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment));
  }

  /**
   * The fragment provider is read on every call, with no caching here.
   */
  @Override
  public OnboardingPresenter get() {
    return provideInstance(module, fragmentProvider.get());
  }
}
