package com.zenberel.delivery.model.onboarding.local

/**
 * What a screen's button does; OnboardingPresenter.handleAction carries it out.
 */
sealed class OnboardingAction {
    object NextAction : OnboardingAction()

    object CloseAction : OnboardingAction()

    object FinishAction : OnboardingAction()

    data class OpenLinkAction(val url: String) : OnboardingAction()
}
