/*
 * Builds the onboarding presenter from the dialog and the repository. It reads the dialog's
 * onboarding property, which needs the dialog's arguments to be set already.
 */
package com.zenberel.delivery.ui.onboarding

import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository

class OnboardingPresenterFactory : FragmentResourcesProvider<OnboardingDialogFragment>() {
    fun createPresenter(
        onboardingDialogFragment: OnboardingDialogFragment,
        onboardingProvider: OnboardingRepository
    ): OnboardingPresenter {
        return OnboardingPresenter(
            onboarding = onboardingDialogFragment.onboarding,
            provider = onboardingProvider
        )
    }
}
