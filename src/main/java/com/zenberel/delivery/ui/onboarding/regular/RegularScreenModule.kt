/*
 * Supplies the presenters for RegularScreenFragment. The shared onboarding presenter comes from
 * the parent dialog fragment. A new RegularScreenPresenter is built from the fragment's screen and
 * that presenter.
 */
package com.zenberel.delivery.ui.onboarding.regular

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter

class RegularScreenModule: FragmentResourcesProvider<RegularScreenFragment>() {

    fun provideOnboardingPresenter(onboardingRegularScreenFragment: RegularScreenFragment): OnboardingPresenter {
        // The cast throws if the parent fragment is missing or is not an OnboardingDialogFragment.
        return (onboardingRegularScreenFragment.parentFragment as OnboardingDialogFragment).presenter
    }

    fun provideRegularScreenPresenter(onboardingRegularScreenFragment: RegularScreenFragment,
                                      onboardingPresenter: OnboardingPresenter,
                                      resources: TranslationResolver): RegularScreenPresenter {
        // The screen is read from the fragment, so the fragment's arguments must already be set
        // when this runs.
        return RegularScreenPresenter(onboardingRegularScreenFragment.onboardingScreen, onboardingPresenter)
    }
}
