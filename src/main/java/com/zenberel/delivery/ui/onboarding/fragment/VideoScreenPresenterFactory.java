/*
 * Builds the OnboardingVideoPlayerPresenter for a video screen from a VideoScreenFragment and an
 * OnboardingPresenter through VideoScreenModule.provideVideoScreenPresenter. The
 * OnboardingPresenter comes from its own provider, and its type matches what
 * VideoScreenOnboardingPresenterFactory produces. Each get reads both providers and delegates to
 * the static provideInstance.
 */
package com.zenberel.delivery.ui.onboarding.fragment;

import com.zenberel.delivery.ui.onboarding.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoScreenPresenterFactory implements Factory<OnboardingVideoPlayerPresenter> {
  private final VideoScreenModule module;

  private final Provider<VideoScreenFragment> fragmentProvider;

  /**
   * Supplies the general onboarding presenter that is passed into the video player presenter.
   */
  private final Provider<OnboardingPresenter> presenterProvider;

  public VideoScreenPresenterFactory(VideoScreenModule module,
      Provider<VideoScreenFragment> fragmentProvider,
      Provider<OnboardingPresenter> presenterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
  }

  public static VideoScreenPresenterFactory create(VideoScreenModule module,
      Provider<VideoScreenFragment> fragmentProvider,
      Provider<OnboardingPresenter> presenterProvider) {
    return new VideoScreenPresenterFactory(module, fragmentProvider, presenterProvider);
  }

  /**
   * Throws a NullPointerException when provideVideoScreenPresenter returns null; the fragment
   * precedes the onboarding presenter, as in the module call.
   */
  public static OnboardingVideoPlayerPresenter provideInstance(VideoScreenModule module,
      VideoScreenFragment fragment, OnboardingPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.provideVideoScreenPresenter(fragment, presenter));
  }

  /**
   * Reads the fragment before the onboarding presenter and then delegates; both are fetched anew
   * on every call.
   */
  @Override
  public OnboardingVideoPlayerPresenter get() {
    return provideInstance(module, fragmentProvider.get(), presenterProvider.get());
  }
}
