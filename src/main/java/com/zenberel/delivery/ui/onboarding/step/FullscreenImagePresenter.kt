/*
 * Turns a tap on a full-screen image step into an onboarding action and hands it to the shared
 * flow presenter.
 */
package com.zenberel.delivery.ui.onboarding.step

import com.zenberel.delivery.model.onboarding.local.OnboardingAction
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import ru.mibetec.base.ui.base.AttachablePresenter

class FullscreenImagePresenter(private val screen: OnboardingScreen,
                               private val presenter: OnboardingPresenter) : AttachablePresenter<Any>() {

    fun onActionClicked() {
        // Falls back to NextAction when the screen has no content or its content has no action.
        val action = screen.content?.action ?: OnboardingAction.NextAction
        presenter.handleAction(action)
    }
}
