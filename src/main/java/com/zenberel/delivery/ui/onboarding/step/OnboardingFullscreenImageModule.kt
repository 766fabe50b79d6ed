/*
 * Supplies the step fragment's presenters: the flow presenter, taken from the hosting dialog, and
 * a screen presenter built from the fragment's screen and that flow presenter.
 */
package com.zenberel.delivery.ui.onboarding.step

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter

class OnboardingFullscreenImageModule : FragmentResourcesProvider<OnboardingFullscreenImageFragment>() {

    fun providePresenter(
        fragment: OnboardingFullscreenImageFragment
    ): OnboardingPresenter {
        val parent = fragment.parentFragment
        // Requires the fragment to be a child of OnboardingDialogFragment; any other parent fails
        // the cast.
        return (parent as OnboardingDialogFragment).presenter
    }

    fun provideScreenPresenter(
        fragment: OnboardingFullscreenImageFragment,
        presenter: OnboardingPresenter,
        resources: TranslationResolver
    ) = FullscreenImagePresenter(fragment.onboardingScreen, presenter)
}
