/*
 * Lists what the onboarding presenter asks of its screen: showing and navigating screens,
 * switching buttons and layouts, showing video hints, opening links and closing the flow.
 */
package com.zenberel.delivery.ui.onboarding

import com.zenberel.delivery.model.onboarding.local.OnboardingScreen

interface OnboardingView {
    fun close()
    fun showScreens(screens: List<OnboardingScreen>)
    fun refreshProgress()
    fun showSkipped()
    fun showScreen(screen: OnboardingScreen)
    fun showDoneButton()
    fun showNextButton()
    fun showVideoHint()
    fun showImageLayout()
    fun showVideoLayout()
    fun openLink(url: String)
    fun showCompleteDialog()
}
