/*
 * Display states the video player presenter switches between.
 */
package com.zenberel.delivery.ui.onboarding.fragment

interface OnboardingVideoPlayerView {
    fun showPlaying()
    fun showCompleted()
    fun showPaused()
    fun showError()
    fun showVideoReady()
}
