/*
 * Produces an OnboardingPresenter from an OnboardingDialogFragment and an OnboardingRepository
 * through the module's createPresenter. On each call, get fetches both values from their providers
 * and hands them, with the module, to the static provideInstance, which rejects a null result.
 */
package com.zenberel.delivery.ui.onboarding;

import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingPresenterFactory2 implements Factory<OnboardingPresenter> {
  private final OnboardingPresenterFactory module;

  private final Provider<OnboardingDialogFragment> fragmentProvider;

  private final Provider<OnboardingRepository> dataProvider;

  public OnboardingPresenterFactory2(OnboardingPresenterFactory module,
      Provider<OnboardingDialogFragment> fragmentProvider,
      Provider<OnboardingRepository> dataProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.dataProvider = dataProvider;
  }

  public static OnboardingPresenterFactory2 create(OnboardingPresenterFactory module,
      Provider<OnboardingDialogFragment> fragmentProvider,
      Provider<OnboardingRepository> dataProvider) {
    return new OnboardingPresenterFactory2(module, fragmentProvider, dataProvider);
  }

  /**
   * The fragment goes before the repository, matching createPresenter's parameter order; a null
   * result raises a NullPointerException.
   */
  public static OnboardingPresenter provideInstance(OnboardingPresenterFactory module,
      OnboardingDialogFragment fragment, OnboardingRepository data) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, data));
  }

  /**
   * Nothing is cached: every call queries both providers and the module again.
   */
  @Override
  public OnboardingPresenter get() {
    return provideInstance(module, fragmentProvider.get(), dataProvider.get());
  }
}
