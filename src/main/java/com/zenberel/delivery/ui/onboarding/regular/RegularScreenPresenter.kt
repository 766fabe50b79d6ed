/*
 * Turns a button tap on a regular onboarding screen into an action for the shared
 * OnboardingPresenter.
 */
package com.zenberel.delivery.ui.onboarding.regular

import com.zenberel.delivery.model.onboarding.local.OnboardingAction
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import ru.mibetec.base.ui.base.AttachablePresenter

class RegularScreenPresenter(private val onboardingScreen: OnboardingScreen,
                             private val onboardingPresenter: OnboardingPresenter) : AttachablePresenter<Any>() {
    fun proceed() {
        // If the screen has no content, or its content has no action, this falls back to
        // NextAction.
        val action = onboardingScreen.content?.action ?: OnboardingAction.NextAction
        onboardingPresenter.handleAction(action)
    }
}
