/*
 * Yields the OnboardingPresenter for a video screen by calling
 * VideoScreenModule.provideOnboardingPresenter with the VideoScreenFragment taken from its
 * provider. Each get fetches the fragment and goes through provideInstance, where a null result
 * raises an exception.
 */
package com.zenberel.delivery.ui.onboarding.fragment;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoScreenOnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final VideoScreenModule module;

  private final Provider<VideoScreenFragment> fragmentProvider;

  public VideoScreenOnboardingPresenterFactory(VideoScreenModule module,
      Provider<VideoScreenFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static VideoScreenOnboardingPresenterFactory create(VideoScreenModule module,
      Provider<VideoScreenFragment> fragmentProvider) {
    return new VideoScreenOnboardingPresenterFactory(module, fragmentProvider);
  }

  /**
   * Usable without a factory instance when the fragment is already at hand; a null from the module
   * raises a NullPointerException.
   */
  public static OnboardingPresenter provideInstance(VideoScreenModule module,
      VideoScreenFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingPresenter(fragment));
  }

  /**
   * The fragment provider is read on every call.
   */
  @Override
  public OnboardingPresenter get() {
    return provideInstance(module, fragmentProvider.get());
  }
}
