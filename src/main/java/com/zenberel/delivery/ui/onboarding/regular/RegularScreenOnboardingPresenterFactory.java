/*
 * Yields the OnboardingPresenter for a regular onboarding screen by calling
 * RegularScreenModule.provideOnboardingPresenter with the RegularScreenFragment from its provider.
 * Each get reads the fragment and goes through provideInstance, which turns a null result into an
 * exception.
 */
package com.zenberel.delivery.ui.onboarding.regular;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegularScreenOnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final RegularScreenModule module;

  private final Provider<RegularScreenFragment> fragmentProvider;

  public RegularScreenOnboardingPresenterFactory(RegularScreenModule module,
      Provider<RegularScreenFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static RegularScreenOnboardingPresenterFactory create(RegularScreenModule module,
      Provider<RegularScreenFragment> fragmentProvider) {
    return new RegularScreenOnboardingPresenterFactory(module, fragmentProvider);
  }

  /**
   * Static so it can be called with a fragment already in hand; a null from the module raises a
   * NullPointerException.
   */
  public static OnboardingPresenter provideInstance(RegularScreenModule module,
      RegularScreenFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingPresenter(fragment));
  }

  /**
   * The fragment provider is consulted again on each call.
   */
  @Override
  public OnboardingPresenter get() {
    return provideInstance(module, fragmentProvider.get());
  }
}
