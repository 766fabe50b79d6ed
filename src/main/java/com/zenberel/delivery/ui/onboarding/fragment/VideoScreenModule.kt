/*
 * Supplies the presenters for VideoScreenFragment. The shared onboarding presenter is taken from
 * the parent dialog fragment and then passed, together with the fragment's screen, into a new
 * OnboardingVideoPlayerPresenter.
 */
package com.zenberel.delivery.ui.onboarding.fragment

import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter

class VideoScreenModule: FragmentResourcesProvider<VideoScreenFragment>() {

    fun provideOnboardingPresenter(onboardingVideoScreenFragment: VideoScreenFragment): OnboardingPresenter {
        // The cast throws if the fragment's parent is missing or is not an
        // OnboardingDialogFragment.
        return (onboardingVideoScreenFragment.parentFragment as OnboardingDialogFragment).presenter
    }

    fun provideVideoScreenPresenter(fragment: VideoScreenFragment,
                                    presenter: OnboardingPresenter): OnboardingVideoPlayerPresenter {
        return OnboardingVideoPlayerPresenter(fragment.onboardingScreen, presenter)
    }
}
