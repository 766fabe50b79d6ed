/*
 * Receives the video player's callbacks, folds each one into the PlayerState machine, and mirrors
 * the change on the attached view. On completion it closes the open segment and reports the
 * watched time to the onboarding presenter, together with the video's total length. On error it
 * shows the error and unlocks the screen with no watched report. Each handler dereferences view
 * with !!, so callbacks must arrive only while a view is attached.
 */
package com.zenberel.delivery.ui.onboarding.fragment

import android.util.Log
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingPresenter
import kotlin.properties.Delegates
import org.joda.time.Duration
import ru.mibetec.base.ui.base.AttachablePresenter

class OnboardingVideoPlayerPresenter(
    private val onboardingScreen: OnboardingScreen,
    private val onboardingPresenter: OnboardingPresenter
) : AttachablePresenter<OnboardingVideoPlayerView>() {

    /**
     * Starts as Pending with no intervals, and every reassignment logs the new state.
     */
    private var state: PlayerState by Delegates.observable<PlayerState>(initialValue = PlayerState.Pending()) { _, _, new ->
        Log.v("PlayerState", new.toString())
    }

    fun onReady() {
        view!!.showVideoReady()
    }

    fun onPlayingChanged(playing: Boolean, position: Long) {
        Log.v("PlayerState", "$playing $position")
        state = state.updatePlayback(playing, position)
        view!!.showPlaying()
    }

    fun onBuffering(position: Long) {
        Log.v("PlayerState", "buffering $position")
        state = state.updatePlayback(false, position)
    }

    fun onComplete(totalVideoDuration: Duration, position: Long) {
        Log.v("PlayerState", "complete $position")
        // A playing segment is closed at this position first, so the reported duration includes
        // it.
        state = state.stopAt(position)
        view!!.showPaused()
        view!!.showCompleted()
        onboardingPresenter.onVideoWatched(onboardingScreen, state.getWatchedDuration(), totalVideoDuration)
    }

    fun onPaused(position: Long) {
        state = state.updatePlayback(false, position)
        view!!.showPaused()
    }

    fun onError(position: Long) {
        Log.v("PlayerState", "error $position")
        state = state.updatePlayback(false, position)
        view!!.showError()
        onboardingPresenter.onVideoUnlocked(onboardingScreen)
    }

}
